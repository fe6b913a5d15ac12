/*
 * Runs a single-screen photo editor: it decodes the picture named by the launching intent, shows
 * it in an ImageView the user can pan, pinch-scale and twist, and lays a chosen frame drawable and
 * an editable text label over it. The touch listener keeps its gesture state in shared fields
 * (mode, start, mid, oldDist, oldRot, lastEvent, matrix, savedMatrix) between MotionEvents,
 * rebuilding the image matrix from a snapshot on each move. The text seek bars only act after the
 * text dialog is confirmed once. Save and share both capture the editor layout's drawing cache and
 * write it out as JPEG.
 */
package com.garderex.photolab.photoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps all editor state in instance fields so that the anonymous listeners built in onCreate can
 * read and update it across separate callbacks.
 */
public class MainActivity extends AppCompatActivity {

    FrameLayout canvas;
    ImageButton save, share, framesButton;
    ImageView text;
    Uri selectedImgUri;
    /**
     * Angle in degrees of the current two-finger line, compared with oldRot to get the rotation to
     * add.
     */
    float newRot;
    /**
     * Size and rotation bars drive the text label; the brightness bar drives the color filter on
     * the frame overlay.
     */
    SeekBar seekBarsize, seekBarrotation, seekBarBrightness;
    ImageView color, font, edit;
    /**
     * Snapshot of the editor layout taken for sharing.
     */
    Bitmap bitmap;
    int textColor;
    TextView textView,text1,text2,frames;
    /**
     * Snapshot of the editor layout taken for saving to a file.
     */
    Bitmap thumbnail;
    /**
     * Decoded photo shown in touchimage, either at full size or halved when the scale extra is
     * set.
     */
    Bitmap bmp;
    ImageView touchimage;
    ImageButton effect;
    /**
     * Each numbered button swaps one frame drawable into imgFram; frames1 is declared but not
     * looked up in onCreate.
     */
    ImageButton frames1,fram1,fram2,fram3,fram4,fram5,
            fram6,fram7,fram8,fram9,fram10,fram11,fram12,
            fram13,fram14,fram15,fram16,fram17,fram18,fram19,
            fram20,fram21,fram22,fram23,fram24,fram25,fram26,
            fram27,fram28,fram29,fram30;
    int brightness;
    /**
     * Asset paths of the fonts offered in the font dialog; a list row's position is used directly
     * as an index here, so the order must match the rows.
     */
    private String[] Fonts = {"fonts/font_1.ttf", "fonts/font_2.ttf","fonts/font_3.ttf","fonts/font_4.ttf","fonts/font_5.ttf","fonts/font_6.ttf"
            , "fonts/font_7.ttf", "fonts/font_8.ttf","fonts/font_9.ttf","fonts/font_10.ttf","fonts/font_11.ttf","fonts/font_12.ttf"
            , "fonts/font_13.ttf", "fonts/font_14.ttf","fonts/font_15.ttf","fonts/font_16.ttf","fonts/font_17.ttf","fonts/font_18.ttf"
            , "fonts/font_19.ttf", "fonts/font_20.ttf","fonts/font_21.ttf","fonts/font_22.ttf"};

    ImageButton textButton;
    /**
     * relativeLayout is the view whose drawing cache becomes the saved or shared image, so
     * anything drawn inside it ends up in the output.
     */
    RelativeLayout relativeLayout,imageLayout;
    HorizontalScrollView scrolview,scroll,scrolview2;
    /**
     * Overlay that holds the selected frame and receives the brightness color filter.
     */
    ImageView imgFram;
     Uri framuri;
    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    /**
     * DRAG is set on the first finger down, ZOOM once a second finger lands far enough from the
     * first.
     */
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    PointF start = new PointF();
    /**
     * Midpoint of the two fingers at the start of a pinch, used as the pivot for scaling.
     */
    PointF mid = new PointF();
    /**
     * Finger distance when the second finger lands; the scale on each move is newDist / oldDist,
     * so fingers going from 100 px to 150 px apart scale by 1.5.
     */
    float oldDist = 1f;
    /**
     * Non-null only from a second finger landing until a finger lifts or a new gesture starts;
     * rotation is applied during ZOOM moves only while it is set.
     */
    float[] lastEvent;
    /**
     * Angle of the finger line when the second finger lands, the zero point for rotation during
     * that pinch.
     */
    float oldRot = 0f;
    /**
     * Transform currently applied to touchimage.
     */
    Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a gesture starts; every move resets matrix to this copy before
     * applying the total change, so changes don't compound event by event.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * Read from the launching intent; when true the photo is decoded at half width and height.
     */
    boolean scale=false;
    private StartAppAd startAppAd = new StartAppAd(this);

    ImageButton object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and portrait are set before setContentView so the layout is first measured
        // with the final window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        relativeLayout = findViewById(R.id.editorMainFrame);
        touchimage = findViewById(R.id.showimage);
        effect=findViewById(R.id.effect);

        textButton = findViewById(R.id.textbtn);
        edit = findViewById(R.id.textbtn);
        font = findViewById(R.id.font);
        color = findViewById(R.id.color);
        seekBarsize = findViewById(R.id.seekbarsize);
        seekBarrotation = findViewById(R.id.seekbarrotation);
        textView = findViewById(R.id.showtext);
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        fram1=findViewById(R.id.frame1);
        fram2=findViewById(R.id.frame2);
        fram3=findViewById(R.id.frame3);
        fram4=findViewById(R.id.frame4);
        fram5=findViewById(R.id.frame5);
        fram6=findViewById(R.id.frame6);
        fram7=findViewById(R.id.frame7);
        fram8=findViewById(R.id.frame8);
        fram9=findViewById(R.id.frame9);
        fram10=findViewById(R.id.frame10);
        fram11=findViewById(R.id.frame11);
        fram12=findViewById(R.id.frame12);
        fram13=findViewById(R.id.frame13);
        fram14=findViewById(R.id.frame14);
        fram15=findViewById(R.id.frame15);
        fram16=findViewById(R.id.frame16);
        fram17=findViewById(R.id.frame17);
        fram18=findViewById(R.id.frame18);
        fram19=findViewById(R.id.frame19);
        fram20=findViewById(R.id.frame20);
        fram21=findViewById(R.id.frame21);
        fram22=findViewById(R.id.frame22);
        fram23=findViewById(R.id.frame23);
        fram24=findViewById(R.id.frame24);
        fram25=findViewById(R.id.frame25);
        fram26=findViewById(R.id.frame26);
        fram27=findViewById(R.id.frame27);
        fram28=findViewById(R.id.frame28);
        fram29=findViewById(R.id.frame29);
        fram30=findViewById(R.id.frame30);
        seekBarBrightness=findViewById(R.id.sb_brightness);
        framesButton=findViewById(R.id.frames);
        canvas=findViewById(R.id.textcanvasframe) ;
        scroll=findViewById(R.id.scroll);
        imgFram=findViewById(R.id.frame);

        imageLayout = findViewById(R.id.editorMainFrame);




        // The caller must pass the photo location as a string extra named "imageUri"; the "scale"
        // extra defaults to false when absent.
        selectedImgUri=Uri.parse(getIntent().getStringExtra("imageUri"));
        scale=getIntent().getBooleanExtra("scale",false);

        //================================================get image here===============================================================

        try {
            if(!scale) {
                // Loads the photo at its stored resolution through the content resolver.
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImgUri);
            }

            else {

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImgUri);
                // Halving truncates through the int cast, so a 4001 x 3001 photo becomes 2000 x
                // 1500.
                int width = (int)(bitmap.getWidth() * 0.5);
                int height = (int)(bitmap.getHeight() * 0.5);

                 // Filtering is on so the halved image is smoothed rather than sampled pixel by
                 // pixel.
                 bmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            touchimage.setImageBitmap(bmp);

        } catch (IOException e) {
            // On a decode failure the image view is left empty and the rest of the screen is still
            // set up.
            e.printStackTrace();
            Toast.makeText(MainActivity.this,"Photo could not be opened",Toast.LENGTH_LONG).show();
        }


        //==========================================================FRAME==========================================================================================
        fram1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every frame button does the same thing with its own drawable; setting a new
                // drawable keeps any brightness filter already set on imgFram.
                imgFram.setImageResource(R.drawable.frame_1);
            }
        });
        fram2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_2);
            }
        });
        fram3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_3);
            }
        });
        fram4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_4);

            }
        });
        fram5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_5);
            }
        });
        fram6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_6);

            }
        });
        fram7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_7);
            }
        });
        fram8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_8);
            }
        });
        fram9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_9);

            }
        });
        fram10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_10);
            }
        });
        fram11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_11);
            }
        });
        fram12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_12);

            }
        });
        fram13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_13);
            }
        });
        fram14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_14);
            }
        });
        fram15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_15);
            }
        });
        fram16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_16);

            }
        });
        fram17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_17);
            }
        });
        fram18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_18);
            }
        });
        fram19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_19);
            }
        });
        fram20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_20);
            }
        });
        fram21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_21);
            }
        });
        fram22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_22);

            }
        });
        fram23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_23);
            }
        });
        fram24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_24);

            }
        });
        fram25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_25);
            }
        });
        fram26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_26);
            }
        });
        fram27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_27);
            }
        });
        fram28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_28);
            }
        });
        fram29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_29);
            }
        });

        fram30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFram.setImageResource(R.drawable.frame_30);
            }
        });



        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frames button toggles the thumbnail strip between shown and gone.
                if (scroll.getVisibility() == View.GONE)
                    scroll.setVisibility(View.VISIBLE);
                else
                    scroll.setVisibility(View.GONE);
                // Minimum height is given in pixels, not dp, so its on-screen size depends on the
                // device density.
                imageLayout.setMinimumHeight(520);
                // An ad is requested on every press of the frames button, whether the strip opens
                // or closes.
                startAppAd.showAd();
            }
        });

        effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the brightness control hides the text bars and the frame strip so only
                // one control set is visible at a time.
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                if (seekBarBrightness.getVisibility() == View.GONE)
                    seekBarBrightness.setVisibility(View.VISIBLE);
                else
                    seekBarBrightness.setVisibility(View.GONE);
                scroll.setVisibility(View.GONE);
                // A fresh listener is attached on each press; it replaces the previous one rather
                // than adding to it.
                seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Brightness is applied to the frame overlay only; the photo in touchimage
                        // is not filtered.
                        imgFram.setColorFilter(setBrightness(progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


            }
        });


        //====================================================save code here.================================================

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);

                Random rnd = new Random();
                // nextInt(1000000) gives 0 to 999999, so each save normally gets a new file name;
                // a repeated number reuses that name.
                int ranNum= rnd.nextInt(1000000);
                // The cache must be enabled while the snapshot is taken; disabling it right after
                // releases the cache bitmap.
                relativeLayout.setDrawingCacheEnabled(true);
                thumbnail = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                relativeLayout.setDrawingCacheEnabled(false);

                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File file = new File(extStorageDirectory + "/Photo Lab Photo Editor");
                // mkdirs returns false when the folder already exists; the result is not checked,
                // and an existing folder is used as is.
                file.mkdirs();
                String fileName = "Photo Lab Photo Editor"+ranNum+".jpg";
                File ff = new File(file, fileName);
                // A file left from a save with the same random number is removed before writing.
                if (ff.exists())
                    ff.delete();
                try {
                    FileOutputStream out = new FileOutputStream(ff);
                    // JPEG at quality 90 trades some detail for a smaller file; transparency in
                    // the layout is lost in JPEG.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    // Asks the media scanner to index the new file so gallery apps can list it.
                    MediaScannerConnection.scanFile(MainActivity.this, new String[]{ff.getPath()}, new String[]{"image/jpeg"}, null);
                    Toast.makeText(MainActivity.this,"File saved to "+extStorageDirectory + "/Photo Lab Photo Editor",Toast.LENGTH_LONG).show();
                    startAppAd.showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"File could not be saved",Toast.LENGTH_LONG).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                // Same capture steps as save, but the result goes into the bitmap field.
                relativeLayout.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                relativeLayout.setDrawingCacheEnabled(false);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compressed in memory at full quality first, so the file write below is a single
                // byte copy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File f = null;
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File file = new File(extStorageDirectory + "/Photo Lab Photo Editor_temp_files");
                file.mkdirs();

                try {
                    // createTempFile inserts generated characters between the prefix and the
                    // suffix, so each share writes a separate file in the temp folder.
                    f = File.createTempFile("temporary_file", ".jpg", file);
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"Image could not be shared",Toast.LENGTH_LONG).show();
                    // Returning here keeps the chooser from opening without an attachment.
                    return;
                }

                // Attaches the image as a file URI built from the temp file's path.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                share.putExtra(Intent.EXTRA_TEXT, "Create Your Photo Lab Photo Editor  - https://share.example/app");

                // The chooser lets the user pick the receiving app each time rather than reusing a
                // default.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        //==================================================================edit==========================================================================================

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the text button shows the text bars and the label, and replaces its
                // drag listener before asking for the text.
                seekBarsize.setVisibility(View.VISIBLE);
                seekBarrotation.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        // Dragging is gated on isTextmode, which is initialised to true.
                        if (isTextmode) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                                case MotionEvent.ACTION_UP:

                                    break;
                                case MotionEvent.ACTION_DOWN:
                                    // Stores the offset between the label's position and the
                                    // finger's screen position; with the label at x 100 and the
                                    // finger at raw x 250, dX is -150, so a later raw x of 300
                                    // puts the label at 150.
                                    dX = view.getX() - event.getRawX();
                                    dY = view.getY() - event.getRawY();

                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // Raw screen coordinates are used because event coordinates
                                    // relative to the label shift as the label itself moves;
                                    // duration 0 makes it follow the finger immediately.
                                    view.animate()
                                            .x(event.getRawX() + dX)
                                            .y(event.getRawY() + dY)
                                            .setDuration(0)
                                            .start();
                                    break;
                                default:

                            }
                        }
                        // Returning true consumes the touch so the label keeps receiving MOVE
                        // events for the whole drag.
                        return true;
                    }
                });
                textView.bringToFront();
                textView.invalidate();



                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.edit_name, null);
                final EditText name = dialogView.findViewById(R.id.name);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Surrounding spaces are trimmed; an empty entry still replaces the label
                        // text.
                        String getname = name.getText().toString().trim();
                        if (textView != null) {
                            textView.setText(getname);
                            textView.bringToFront();

                            // The size and rotation listeners are attached only after OK, so
                            // before the first confirmed text the two bars do not change the
                            // label.
                            seekBarsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int p = 30;

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    p = progress;
                                    // The single-argument setTextSize takes sp units, so progress
                                    // 30 means 30 sp.
                                    textView.setTextSize(p);

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    seekBarsize.setProgress(p);
                                }
                            });
                            // The listener is attached before setProgress(30), so the label
                            // receives that size when the bar was at another value; if it is
                            // already at 30 no change is reported.
                            seekBarsize.setMax(200);
                            seekBarsize.setProgress(30);


                            seekBarrotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                float a = 0;

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Progress is used directly as degrees clockwise, so 90 turns
                                    // the label a quarter turn.
                                    a = progress;
                                    textView.setRotation(a);
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    seekBarrotation.setProgress((int) a);
                                }

                            });
                            // A range of 0 to 360 covers one full turn.
                            seekBarrotation.setMax(360);
                            textView.bringToFront();
                            textView.invalidate();
                        }

                        dialogInterface.dismiss();
                    }
                });
                // Cancel leaves the label text as it was, though the label is already visible and
                // draggable.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setView(dialogView);
                builder.show();

            }
        });

        //==================================================font===========================================================================================

        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                final Dialog fontDialog = new Dialog(MainActivity.this);
                fontDialog.setContentView(R.layout.fontlist);
                fontDialog.setTitle("CHOOSE FONT");
                // The font list opens against the right edge of the screen.
                fontDialog.getWindow().setGravity(Gravity.RIGHT);
                ListView fontList = fontDialog.findViewById(R.id.showfont);
                ArrayList<Model> members = new ArrayList<>();
                // One row per font. The clicked position indexes Fonts directly.
                for (int i = 0; i < Fonts.length; i++) {
                    // One row is built per entry in Fonts, so every clickable position is a valid
                    // index into Fonts.
                    Model members1 = new Model();
                    members1.setName("Lab");
                    members.add(members1);
                }
                fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (textView != null) {
                            // The typeface is loaded from the assets on every pick.
                            textView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), Fonts[position]));
                            textView.invalidate();
                        }
                        fontDialog.dismiss();
                    }
                });
                MyAdapter adapter = new MyAdapter(MainActivity.this, members,MainActivity.this.getApplicationContext());
                fontList.setAdapter(adapter);
                fontDialog.show();

            }
        });

        //================================================color pick=============================================================

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBarsize.setVisibility(View.GONE);
                seekBarrotation.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.colorpicker, null);

                final ColorPickerView colorPickerView = dialogView.findViewById(R.id.color_picker_view);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // getSelectedColor returns an ARGB int, which setTextColor applies as is,
                        // alpha included.
                        textView.setTextColor(colorPickerView.getSelectedColor());
                        textView.invalidate();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setView(dialogView);
                builder.show();

            }
        });

        //=================================================setOnTouchListener==========================================================================================


        touchimage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // v is the view the listener was set on, so this keeps touchimage pointing at the
                // same view.
                touchimage = (ImageView) v;
                // Only the MATRIX scale type makes the view draw with setImageMatrix; other scale
                // types ignore it.
                touchimage.setScaleType(ImageView.ScaleType.MATRIX);
                // Masking drops the pointer index bits so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        // Clearing lastEvent on a new gesture stops rotation from carrying over
                        // from the last pinch.
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Fingers closer than 5 px don't start a zoom, which keeps the later
                        // newDist / oldDist ratio away from dividing by a near-zero distance.
                        if (oldDist > 5f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        // Rotation baseline for this pinch; every move compares against it rather
                        // than the previous move.
                        oldRot = rotation(event);


                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger ends the gesture; a finger still down does not drag
                        // until a new ACTION_DOWN resets the start point.
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            // Translates by the total offset since the finger went down; from
                            // start (100, 200) to (130, 180) the image moves by (30, -20).
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 5f) {
                                matrix.set(savedMatrix);
                                // This local scale hides the boolean field of the same name inside
                                // this block; fingers going from 80 px to 120 px apart give 1.5.
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            if (lastEvent != null) {
                                newRot = rotation(event);
                                // With oldRot 10 and newRot 40 the image turns 30 degrees
                                // clockwise on screen.
                                float r = newRot - oldRot;
                                // The rotation pivots on the view's center, not the finger
                                // midpoint, and is posted after the scale.
                                matrix.postRotate(r, touchimage.getMeasuredWidth() / 2, touchimage.getMeasuredHeight() / 2);
                            }

                        }
                        break;
                }

                // The matrix is applied after every event, including DOWN and UP, which leave it
                // unchanged.
                touchimage.setImageMatrix(matrix);
                return true;
            }

            //==============================get rotation ================================================================


            private float rotation(MotionEvent event) {
                // atan2 of the vector from pointer 1 to pointer 0 gives an angle from -180 to 180
                // degrees; pointer 0 at (200, 100) and pointer 1 at (100, 100) give 0.
                double delta_x = (event.getX(0) - event.getX(1));
                double delta_y = (event.getY(0) - event.getY(1));
                double radians = Math.atan2(delta_y, delta_x);
                return (float) Math.toDegrees(radians);
            }

            //====================================mid ============================================================================

            private void midPoint(PointF point, MotionEvent event) {
                // Averages the two pointer positions; (100, 100) and (300, 200) give (200, 150).
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);

            }

            //===================================space===========================================================================
            private float spacing(MotionEvent event) {
                // Straight-line distance between the first two pointers; offsets of 30 and 40 give
                // 50.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }
        });
        // Builds a scale detector bound to ScaleListener, kept in the field below.
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

    }

    /**
     * Created at the end of onCreate, so it is null until then.
     */
    ScaleGestureDetector scaleGestureDetector;

    /**
     * Offset between the text label's position and the raw touch point, recorded on ACTION_DOWN
     * and added on each move.
     */
    private float dX, dY;

    /**
     * When false, the label's touch listener still consumes touches but does not move the label.
     */
    private boolean isTextmode = true;

    private static final String TAG = "Touch";


    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP means an instance of FirstActivity already in the task is
        // brought forward and sent this intent, with the activities above it, this one included,
        // closed.
        Intent i = new Intent(MainActivity.this, FirstActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }



    int textSize=50;
    /**
     * Sets the image matrix to a pure scale, so any translation or rotation held in matrix is
     * replaced.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            // Clamps the per-event factor to 0.1 to 5.0; a reported 7.0 becomes 5.0 and 0.05
            // becomes 0.1.
            scaleFactor= Math.max(0.1f, Math.min(scaleFactor, 5.0f));

            matrix.setScale(scaleFactor,scaleFactor);
            touchimage.setImageMatrix(matrix);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true tells the detector to go on sending onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    //=========================================apply effect=======================================================================

    public static PorterDuffColorFilter setBrightness(int progress) {

        // Progress 100 is neutral. Above it the overlay is lightened with translucent white, below
        // it darkened with translucent black, both drawn with SRC_ATOP, which only paints where
        // the overlay already has alpha, so transparent areas of a frame stay transparent. For
        // progress 0..200 the alpha stays within 0..255.
        if (progress >= 100) {
            // Integer math rounds down: progress 150 gives (50 * 255) / 100 = 127, a half-opaque
            // white wash.
            int value = (progress - 100) * 255 / 100;
            return new PorterDuffColorFilter(
                    Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);

        } else {
            // Progress 40 gives (60 * 255) / 100 = 153 alpha of black; progress 0 gives 255, a
            // fully black overlay where the frame is opaque.
            int value = (100 - progress) * 255 / 100;
            return new PorterDuffColorFilter(
                    Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }


    }
