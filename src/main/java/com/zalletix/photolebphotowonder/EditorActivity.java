/*
 * Edits a photo chosen earlier and saves it as a JPEG: the photo path is read from shared
 * preferences, decoded, scaled by screen density and shown in an image view inside a frame layout.
 * Stickers and text labels are added on top of the photo as child views of that layout, and their
 * ids are recorded in viewIds so that hideAllControls can find them again and hide their editing
 * handles. Picking a frame blends a frame image into a copy of the original photo. Saving hides
 * every handle first, then captures the whole layout, so stickers and text are saved along with
 * the photo.
 */
package com.zalletix.photolebphotowonder;

import app.shared.common.ColorPickerClickListener;
import app.shared.common.ColorPickerDialogBuilder;
import app.shared.common.ColorWheelView;
import app.shared.common.OnColorSelectedListener;
import app.shared.common.StickerImageView;
import app.shared.common.StickerTextView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Also acts as the touch listener of the photo view, so any touch on the photo clears handles and
 * closes the frame strip.
 */
public class EditorActivity extends Activity implements View.OnTouchListener {


	/**
	 * The menu views and userImage are set in initViews, except menuText, which initDialogs sets;
	 * both run from onCreate before any listener uses these fields.
	 */
	public ImageView menuSticker, menuFrames, menuSave, menuText, userImage;
	public StickerTextView textView;
	public FrameLayout frameLayout;
	/**
	 * baseBitmap is the density-scaled photo and is never drawn over, so each frame is blended
	 * into a clean copy; frameBitmap holds the full-size frame that was picked last.
	 */
	public Bitmap baseBitmap, frameBitmap;
	public StickerImageView stickerView;
	public LinearLayout frameList;
	public RecyclerView frameRecycleView;
	public Dialog textDialog, fontDialog;
	public EditText textInput;
	/**
	 * These ten font views live in the font dialog, and previewText lives in the text dialog;
	 * previewText's color and typeface are what the next text sticker receives.
	 */
	public TextView font1Text, font2Text, font3Text, font4Text, font5Text,
			font6Text, font7Text, font8Text, font9Text, font10Text, previewText;
	public Button colorButton, fontButton, cancelButton, doneButton;
	public Typeface font1Typeface, font2Typeface, font3Typeface, font4Typeface,
			font5Typeface, font6Typeface, font7Typeface, font8Typeface,
			font9Typeface, font10Typeface;
	/**
	 * Ids of every sticker and text view added to frameLayout, in the order they were added;
	 * hideAllControls walks this list.
	 */
	public ArrayList<Integer> viewIds = new ArrayList<>();
	/**
	 * Holds only the id made most recently, which is overwritten each time a sticker or label is
	 * added.
	 */
	public int viewId;
	/**
	 * Applied to the photo view on every touch.
	 */
	public Matrix imageMatrix = new Matrix();

	/**
	 * Sticker drawables for the sticker grid; a grid position is used directly as an index into
	 * this array.
	 */
	public Integer[] stickerResIds = {R.drawable.s1,
			R.drawable.s2,
			R.drawable.s3,
			R.drawable.s4,
			R.drawable.s5,
			R.drawable.s6,
			R.drawable.s7,
			R.drawable.s8,
			R.drawable.s9,
			R.drawable.s10,
			R.drawable.s11,
			R.drawable.s12,
			R.drawable.s13,
			R.drawable.s14,
			R.drawable.s15,
			R.drawable.s16,
			R.drawable.s17,
			R.drawable.s18,
			R.drawable.s19,
			R.drawable.s20,
			R.drawable.s21,
			R.drawable.s22,
			R.drawable.s23,
			R.drawable.s24,
			R.drawable.s25,
			R.drawable.s26,
			R.drawable.s27,
			R.drawable.s28};

	/**
	 * Frame thumbnails for the horizontal list. This array is parallel to frameResIds: the same
	 * index gives the thumbnail and its full frame, and both arrays have 36 entries.
	 */
	public Integer[] frameThumbResIds = {R.drawable.rr1,
			R.drawable.rr2,
			R.drawable.rr3,
			R.drawable.rr4,
			R.drawable.rr5,
			R.drawable.rr6,
			R.drawable.rr7,
			R.drawable.rr8,
			R.drawable.rr9,
			R.drawable.rr10,
			R.drawable.rr11,
			R.drawable.rr12,
			R.drawable.rr13,
			R.drawable.rr14,
			R.drawable.rr15,
			R.drawable.rr16,
			R.drawable.rr17,
			R.drawable.rr18,
			R.drawable.rr19,
			R.drawable.rr20,
			R.drawable.rr21,
			R.drawable.rr22,
			R.drawable.rr23,
			R.drawable.rr24,
			R.drawable.rr25,
			R.drawable.rr26,
			R.drawable.rr27,
			R.drawable.rr28,
			R.drawable.rr29,
			R.drawable.rr30,
			R.drawable.rr31,
			R.drawable.rr32,
			R.drawable.rr33,
			R.drawable.rr34,
			R.drawable.rr35,
			R.drawable.rr36};

	/**
	 * Full-size frames blended over the photo, looked up by the index of the thumbnail that was
	 * tapped.
	 */
	public Integer[] frameResIds = {R.drawable.r1,
			R.drawable.r2,
			R.drawable.r3,
			R.drawable.r4,
			R.drawable.r5,
			R.drawable.r6,
			R.drawable.r7,
			R.drawable.r8,
			R.drawable.r9,
			R.drawable.r10,
			R.drawable.r11,
			R.drawable.r12,
			R.drawable.r13,
			R.drawable.r14,
			R.drawable.r15,
			R.drawable.r16,
			R.drawable.r17,
			R.drawable.r18,
			R.drawable.r19,
			R.drawable.r20,
			R.drawable.r21,
			R.drawable.r22,
			R.drawable.r23,
			R.drawable.r24,
			R.drawable.r25,
			R.drawable.r26,
			R.drawable.r27,
			R.drawable.r28,
			R.drawable.r29,
			R.drawable.r30,
			R.drawable.r31,
			R.drawable.r32,
			R.drawable.r33,
			R.drawable.r34,
			R.drawable.r35,
			R.drawable.r36};

	@Override
	public void onBackPressed() {
		// Ends this screen straight away, with no prompt about unsaved edits.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);


		// initViews must run before initDialogs and the listeners below, because they use
		// frameLayout, previewText and the other views it sets.
		initViews();
		initDialogs();
		menuSticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new grid dialog is built on each tap, so its adapter and click handler always
				// point at the current activity.
				final Dialog d =
						new Dialog(EditorActivity.this, R.style.MYDIALOG);
				d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				d.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				d.setContentView(R.layout.stickers_grid);
				d.show();

				GridView gv = (GridView) d.findViewById(R.id.sticker_grid);

				gv.setAdapter(new StickerAdapter(EditorActivity.this, stickerResIds));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					@TargetApi(21)
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The grid position indexes stickerResIds, the same array the adapter
						// shows, so the tapped image is the sticker that gets added.
						addSticker(stickerResIds[position]);
						d.dismiss();
					}
				});

			}
		});
		menuFrames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the handles so they are not left visible while frames are being chosen.
				hideAllControls();

				// A new adapter is set on each tap, so the strip scrolls back to the first frame.
				frameRecycleView.setAdapter(new FrameAdapter());

				// Switches between GONE and VISIBLE; if the strip were INVISIBLE, neither branch
				// would match and it would stay as it is.
				if (frameList.getVisibility() == View.GONE) {
					frameList.setVisibility(View.VISIBLE);
				} else if (frameList.getVisibility() == View.VISIBLE) {
					frameList.setVisibility(View.GONE);
				}

			}
		});
		menuSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hiding the handles before the capture keeps the editing controls out of the
				// saved JPEG.
				hideAllControls();

				saveImage();


			}
		});


	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any touch on the photo counts as deselecting, so the handles go away and the frame strip
		// closes.
		hideAllControls();
		if (frameList.getVisibility() == View.VISIBLE) {
			frameList.setVisibility(View.GONE);
		}
		((ImageView) view).setImageMatrix(imageMatrix);
		// Returning true takes in the whole gesture, so the photo view gets every following event
		// of that touch.
		return true;
	}

	public void saveImage() {
		// The capture covers frameLayout, which holds the photo and every sticker and label added
		// over it.
		View content = findViewById(R.id.frameLayout);
		content.setDrawingCacheEnabled(true);
		content.buildDrawingCache(true);
		// Invalidating marks the layout to be redrawn after the cache has been built; the bitmap
		// below is still taken from the cache that was just built.
		content.invalidate();
		// createBitmap copies the cache, so the cache can be released right after.
		Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
		content.setDrawingCacheEnabled(false);

		String storagePath = Environment.getExternalStorageDirectory().toString();
		File destination = null;

		// The folder under Pictures, named after the app, is created only when external storage is
		// mounted; mkdir makes only that last folder level.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File location = new File(storagePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name));
			if (!location.exists()) {
				location.mkdir();
			}
			destination = location;
		}

		// The name gets a random int from nextInt, which may be negative, e.g. "galaxy-42.jpg";
		// destination is joined to the name as a string.
		File tempImageFile = new File(destination + File.separator + "galaxy" + new Random().nextInt() + ".jpg");
		try {
			tempImageFile.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(tempImageFile);
			// Quality 100 is the highest JPEG setting; compress reports false instead of throwing
			// when it cannot write, so that case is only logged.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			if (compressed) {
				Toast.makeText(this, "Your Photo is Saved on Galaxy Effect", Toast.LENGTH_SHORT).show();

			} else {
				Log.e("Error", "Path" + tempImageFile.getAbsolutePath());

			}
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Covers errors from creating the file, opening the stream and closing it.
			Toast.makeText(this, "Your Photo could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	public void initDialogs() {

		// The text dialog is built once and reused, so its input, preview color and font carry
		// over from one opening to the next.
		textDialog = new Dialog(this);
		textDialog.setContentView(R.layout.text_alert);
		textDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		colorButton = (Button) textDialog.findViewById(R.id.txt_color);
		fontButton = (Button) textDialog.findViewById(R.id.txt_font);
		cancelButton = (Button) textDialog.findViewById(R.id.txt_cancel);
		doneButton = (Button) textDialog.findViewById(R.id.txt_done);
		textInput = (EditText) textDialog.findViewById(R.id.txt_getText);
		previewText = (TextView) textDialog.findViewById(R.id.txt_view);
		menuText = (ImageView) findViewById(R.id.menuText);
		menuText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.show();
			}
		});

		// Each typeface is loaded once here and shared by the font list entry that shows it and by
		// the preview that uses it when picked.
		font1Typeface = Typeface.createFromAsset(getAssets(), "f1.ttf");
		font2Typeface = Typeface.createFromAsset(getAssets(), "f2.otf");
		font3Typeface = Typeface.createFromAsset(getAssets(), "f3.ttf");
		font4Typeface = Typeface.createFromAsset(getAssets(), "f4.ttf");
		font5Typeface = Typeface.createFromAsset(getAssets(), "f5.ttf");
		font6Typeface = Typeface.createFromAsset(getAssets(), "f6.ttf");
		font7Typeface = Typeface.createFromAsset(getAssets(), "f7.ttf");
		font8Typeface = Typeface.createFromAsset(getAssets(), "f8.ttf");
		font9Typeface = Typeface.createFromAsset(getAssets(), "f9.ttf");
		font10Typeface = Typeface.createFromAsset(getAssets(), "f10.ttf");

		fontDialog = new Dialog(this);
		fontDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		fontDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		fontDialog.setContentView(R.layout.font_list);
		fontDialog.setTitle("Select Font");

		font1Text = (TextView) fontDialog.findViewById(R.id.f1);
		font2Text = (TextView) fontDialog.findViewById(R.id.f2);
		font3Text = (TextView) fontDialog.findViewById(R.id.f3);
		font4Text = (TextView) fontDialog.findViewById(R.id.f4);
		font5Text = (TextView) fontDialog.findViewById(R.id.f5);
		font6Text = (TextView) fontDialog.findViewById(R.id.f6);
		font7Text = (TextView) fontDialog.findViewById(R.id.f7);
		font8Text = (TextView) fontDialog.findViewById(R.id.f8);
		font9Text = (TextView) fontDialog.findViewById(R.id.f9);
		font10Text = (TextView) fontDialog.findViewById(R.id.f10);

		// Each entry in the font list is drawn in its own font, which works as its sample.
		font1Text.setTypeface(font1Typeface);
		font2Text.setTypeface(font2Typeface);
		font3Text.setTypeface(font3Typeface);
		font4Text.setTypeface(font4Typeface);
		font5Text.setTypeface(font5Typeface);
		font6Text.setTypeface(font6Typeface);
		font7Text.setTypeface(font7Typeface);
		font8Text.setTypeface(font8Typeface);
		font9Text.setTypeface(font9Typeface);
		font10Text.setTypeface(font10Typeface);

		textInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Copies the whole text after each edit, so the preview always matches the input.
				previewText.setText(s.toString());
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.dismiss();
			}
		});

		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = textInput.getText().toString();
				// With empty input the dialog stays open and shows an error, and no view is added.
				if (input.isEmpty()) {
					textInput.setError("Please Enter Text");
				} else {
					// A new label is made from the preview, not the input, so it takes the color
					// and font the user picked.
					textView = new StickerTextView(EditorActivity.this);

					textView.setText(input);
					textView.setTextColor(previewText.getCurrentTextColor());
					textView.setTypeface(previewText.getTypeface());

					// The random id is turned positive by subtracting twice its value: for -5 this
					// gives -5 - (-10) = 5.
					viewId = new Random().nextInt();
					if (viewId < 0) {
						viewId = viewId - (viewId * 2);
					}
					textView.setId(viewId);
					// Recording the id is what lets hideAllControls find this label later.
					viewIds.add(viewId);


					// Tapping a label shows its handles again after hideAllControls has hidden
					// them.
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((StickerTextView) v).setControlItemsHidden(false);
						}
					});

					frameLayout.addView(textView);
					textDialog.dismiss();

				}
			}
		});


		// A color picked here goes only to the preview; it reaches a label when Done copies the
		// preview's color.
		colorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(EditorActivity.this, R.style.ColorDialog);
				builder.setTitle("Choose Color");
				builder.wheelType(ColorWheelView.WheelType.CIRCLE);
				// density(12) is passed through to the picker builder to set how finely the color
				// wheel is divided.
				builder.density(12);
				builder.setOnColorSelectedListener(new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int newColor) {

					}
				});
				// Only the positive button changes the color, so closing the picker in any other
				// way keeps the color the preview had.
				builder.setPositiveButton("OK", new ColorPickerClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
						previewText.setTextColor(selectedColor);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.build().show();

			}
		});
		// The handlers for the font entries are set each time the font dialog opens; they set the
		// preview font and close the dialog.
		fontButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fontDialog.show();


				font1Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font1Typeface);
						fontDialog.dismiss();
					}
				});
				font2Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font2Typeface);
						fontDialog.dismiss();
					}
				});
				font3Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font3Typeface);
						fontDialog.dismiss();
					}
				});
				font4Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font4Typeface);
						fontDialog.dismiss();
					}
				});
				font5Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font5Typeface);
						fontDialog.dismiss();
					}
				});
				font6Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font6Typeface);
						fontDialog.dismiss();
					}
				});
				font7Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font7Typeface);
						fontDialog.dismiss();
					}
				});
				font8Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font8Typeface);
						fontDialog.dismiss();
					}
				});
				font9Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font9Typeface);
						fontDialog.dismiss();
					}
				});
				font10Text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						previewText.setTypeface(font10Typeface);
						fontDialog.dismiss();
					}
				});


			}
		});


	}

	public final void hideAllControls() {

		// An id whose view is no longer in frameLayout gives null, which fails both instanceof
		// checks and is skipped.
		for (int i = 0; i < viewIds.size(); i++) {
			View view = frameLayout.findViewById(viewIds.get(i));

			if (view instanceof StickerImageView) {

				((StickerImageView) view).setControlItemsHidden(true);
			} else if (view instanceof StickerTextView) {
				((StickerTextView) view).setControlItemsHidden(true);
			}
		}

	}


	@SuppressLint("ClickableViewAccessibility")
	public final void initViews() {
		SharedPreferences pref = getSharedPreferences("MY_PREF", MODE_PRIVATE);
		// The key is read with "a" as the default; if that path cannot be decoded, decodeFile
		// returns null and baseBitmap stays null.
		String bitmapPath = pref.getString("bitmapPathFirst", "a");
		baseBitmap = BitmapFactory.decodeFile(bitmapPath);
		// With a null bitmap, scaleToDensity catches the failure and returns null, so the photo
		// view is left empty and the frame handler returns early.
		baseBitmap = scaleToDensity(baseBitmap);

		menuSave = (ImageView) findViewById(R.id.menuSave);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		menuSticker = (ImageView) findViewById(R.id.menuSticker);
		userImage = (ImageView) findViewById(R.id.userImage);
		userImage.setImageBitmap(baseBitmap);
		// This activity is the touch listener, so onTouch runs for every touch on the photo.
		userImage.setOnTouchListener(this);
		menuFrames = (ImageView) findViewById(R.id.menuFrames);

		frameList = (LinearLayout) findViewById(R.id.frameList);
		frameRecycleView = (RecyclerView) findViewById(R.id.frameRecycleView);
		// A horizontal list that does not run in reverse, matching the frame strip that scrolls
		// left and right.
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		frameRecycleView.setLayoutManager(layoutManager);

	}

	/**
	 * Adds a sticker over the photo at the sticker view's default place, and records its id just
	 * as the text Done handler does.
	 */
	public final void addSticker(int res) {

		stickerView = new StickerImageView(this);
		stickerView.setImageResource(res);

		// The same negation as for labels: a negative random id such as -7 becomes 7.
		viewId = new Random().nextInt();
		if (viewId < 0) {
			viewId = viewId - (viewId * 2);
		}
		stickerView.setId(viewId);
		viewIds.add(viewId);


		frameLayout.addView(stickerView);

	}

	/**
	 * Feeds the sticker grid with one image per drawable id. getItem and getItemId return
	 * placeholders because the click handler indexes stickerResIds by position instead.
	 */
	public class StickerAdapter extends BaseAdapter {

		public Context context;
		public Integer[] stickerIds;

		public StickerAdapter(Context c, Integer[] stickerIds) {

			context = c;
			this.stickerIds = stickerIds;
		}

		@Override
		public int getCount() {

			return stickerIds.length;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView stickerImage;

			// New cells are 200 by 200 pixels with 5 pixels of padding; a recycled cell keeps that
			// setup and only gets a new image.
			if (convertView == null) {
				stickerImage = new ImageView(context);
				stickerImage.setLayoutParams(new GridView.LayoutParams(200, 200));
				stickerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				stickerImage.setPadding(5, 5, 5, 5);
			} else {
				stickerImage = (ImageView) convertView;
			}

			stickerImage.setImageResource(stickerIds[position]);

			return stickerImage;

		}

	}

	/**
	 * Feeds the frame strip with thumbnails and blends the matching full-size frame into the photo
	 * when one is tapped.
	 */
	public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {


		@Override
		public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
			return new FrameViewHolder(view);
		}

		@Override
		public void onBindViewHolder(FrameViewHolder holder, final int position) {
			// position is final so the click handler below can capture it and look up the full
			// frame with the same index.
			holder.thumbView.setImageResource(frameThumbResIds[position]);

			holder.thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a photo there is nothing to frame.
					if (baseBitmap == null) {
						return;
					}

					// Each tap decodes the frame again and keeps it in frameBitmap.
					frameBitmap = BitmapFactory.decodeResource(EditorActivity.this.getResources(),
							frameResIds[position]);

					// Blending always starts from baseBitmap, so a new frame replaces the old one
					// instead of being stacked on it.
					userImage.setImageBitmap(blendLighten(baseBitmap, frameBitmap));

				}
			});

		}

		@Override
		public int getItemCount() {

			// The count comes from the thumbnail array, which has the same 36 entries as
			// frameResIds.
			return frameThumbResIds.length;
		}

		public class FrameViewHolder extends RecyclerView.ViewHolder {
			public ImageView thumbView;

			public FrameViewHolder(View itemView) {
				super(itemView);

				thumbView = (ImageView) itemView.findViewById(R.id.frameItem);

			}
		}

	}

	/**
	 * Scales a bitmap on both axes by the screen's scaledDensity, with filtering. For example,
	 * 400x300 with scaledDensity 2.0 becomes 800x600. Any exception, including one from a null
	 * bitmap, is caught and printed, and the method then returns null.
	 */
	public final Bitmap scaleToDensity(Bitmap target) {
		Bitmap result = null;
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = target.getWidth();
			int height = target.getHeight();
			float scaleX = metrics.scaledDensity;
			float scaleY = metrics.scaledDensity;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			result = Bitmap.createBitmap(target, 0, 0, width, height, matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a new bitmap the size of base: base is drawn first, then blend is stretched to the
	 * same size without filtering and drawn with LIGHTEN. Where both pixels are opaque, each color
	 * channel keeps the larger value, so a red of 100 under 200 becomes 200, and black areas of
	 * the frame leave the photo as it is.
	 */
	public final Bitmap blendLighten(Bitmap base, Bitmap blend) {
		Bitmap.Config config = base.getConfig();
		// getConfig can return null for some bitmaps, so ARGB_8888 is used then so that
		// createBitmap gets a valid config.
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		Bitmap result = Bitmap.createBitmap(base.getWidth(),
				base.getHeight(), config);

		Canvas c = new Canvas(result);
		c.drawBitmap(base, 0, 0, null);
		Paint paint = new Paint();

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

		c.drawBitmap(Bitmap.createScaledBitmap(blend, base.getWidth(),
				base.getHeight(), false), 0, 0, paint);

		return result;
	}


}
