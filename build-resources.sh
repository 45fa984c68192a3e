#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (the app's) and target/aar-test (Robolectric's),
# puts their classes beside the compiled classes, and runs aapt once: R for the app and each AAR
# package into target/generated-sources/r, and the resource apk target/app.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")/target"
res=() packages=()
for kind in aar aar-test; do
  classes=classes; [ "$kind" = aar-test ] && classes=test-classes
  mkdir -p "$classes"
  for aar in "$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$kind" = aar ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F app.ap_
