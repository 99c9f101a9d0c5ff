/*
 * Shows a saved photo and lets the user rotate the preview, share the file or delete it, while
 * loading full-screen interstitial ads that appear as soon as they load. onCreate picks the file
 * from Constant.PCPE_file_path_creation when Constant.PCPE_bln_creation is set, or else from a
 * fixed folder under the public Pictures directory. It decodes that file into the shared
 * Constant.PCPE_crop_albm_img and attaches the click handlers. Each rotation works from that
 * shared original, chooses the angle from imageIndex and stores the result in
 * Constant.PCPE_bitmap_tmp. Sharing decodes the file again and registers it with MediaStore to get
 * a content Uri. Two static helpers crop a bitmap to its content box and draw a View into a
 * bitmap.
 */
package com.evbevex.candyselfiecamera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evbevex.candyselfiecamera.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FinalImage extends Activity implements InterstitialAdListener{

	/**
	 * bm holds the bitmap decoded from path for each share tap.
	 */
	Bitmap mBitmap = null, bm;
	 public static String pcpe_str_asd3 = "k";

	 private ImageView imageShare, imageLetGoCamera, imageRotation, imageDelete,imageEditing;
	 private File picturesDir, imageFile;
	  private Boolean adFlag = true, deleteFlag = true;
	  /**
	   * imageIndex is the rotation step, always kept in 0..3 by decreaseImageIndex.
	   */
	  private int adIndex = 0, imageIndex = 0;
	  private Boolean rotated = false;
	  /**
	   * Every rotation tap overwrites this from imageIndex before the matrix reads it.
	   */
	  private float rotationDegree = 90.0F;

	  /**
	   * Set only when the file exists; the share handler decodes from it.
	   */
	  String path ;

	 private LinearLayout linShare;
	 private InterstitialAd interstitial;
	  
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.pcpe_asdfds_1_8);
   
	        // Starts an ad load before the views are bound, so an ad can cover this screen as soon
	        // as it opens.
	        showFBFull();
	        imageShare = (ImageView) findViewById(R.id.pcpe_img_share_img);
	        imageLetGoCamera = (ImageView) findViewById(R.id.pcpe_letsgo_camera);
	        imageRotation = (ImageView) findViewById(R.id.pcpe_img_rotatetion);
	        imageDelete = (ImageView) findViewById(R.id.pcpe_img_delete);
	        
	        linShare = (LinearLayout) findViewById(R.id.pcpe_lin_bottom_share);
	       
	        // The creation flow supplies its own file, and any other entry point reads the fixed
	        // name in the editing folder.
	        if (Constant.PCPE_bln_creation) {
	            imageFile = Constant.PCPE_file_path_creation;
	          } else {
	            picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	            imageFile = new File(picturesDir, Constant.PCPE_str_photo_editing + "/" + Constant.PCPE_str_filename);
	          }
	        
	        // finish() does not stop this method, so the listeners below are still attached when
	        // the file is missing.
	        if (imageFile.exists()) {
	        	// Kept in the shared Constant field so the rotation handler can always rotate from
	        	// this unrotated original.
	        	Constant.PCPE_crop_albm_img = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
	            imageShare.setImageBitmap(Constant.PCPE_crop_albm_img);
	            path = imageFile.getAbsolutePath();
	          
	          } else {
	        	  Toast.makeText(this, "Please Try Again...", Toast.LENGTH_SHORT).show();
	            finish();
	          }
	        
	        imageLetGoCamera.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) {
	            	  showFBFull();
		        		
	                try{
	                finish();
	                overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
	                }catch(Exception e){
	                	
	                }
	                  }
	                });
	        
	        imageRotation.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) {
	            	  
	                try {
	                  // The index is stepped down before the angle is chosen, so the first tap
	                  // goes 0 → -1 → 3 and picks -90.
	                  FinalImage.this.decreaseImageIndex();
	                  if (FinalImage.this.imageIndex == 0) {
	                    FinalImage.this.rotated = false;
	                    FinalImage.this.rotationDegree = -360.0F;
	                  } else if (FinalImage.this.imageIndex == 1) {
	                    FinalImage.this.rotated = true;
	                    FinalImage.this.rotationDegree = -270.0F;
	                  } else if (FinalImage.this.imageIndex == 2) {
	                    FinalImage.this.rotated = true;
	                    FinalImage.this.rotationDegree = -180.0F;
	                  } else if (FinalImage.this.imageIndex == 3) {
	                    FinalImage.this.rotated = true;
	                    FinalImage.this.rotationDegree = -90.0F;
	                  }
	                  // Mirroring, rotating by θ and mirroring back equals rotating by -θ, so -90
	                  // becomes +90 (clockwise on screen). Taps 1 to 4 give 90, 180, 270 and 360
	                  // degrees.
	                  Matrix localMatrix = new Matrix();
	                  localMatrix.setScale(-1.0F, 1.0F);
	                  localMatrix.postRotate(FinalImage.this.rotationDegree);
	                  localMatrix.postScale(-1.0F, 1.0F);
	                  Constant.PCPE_tmp_bln_ee = true;
	                  Constant.PCPE_bitmap_tmp = Constant.PCPE_crop_albm_img;
	                  // The source is the unrotated original, not the last result, so the angles
	                  // never stack. A failure here is caught and leaves the old preview on
	                  // screen.
	                  Constant.PCPE_bitmap_tmp = Bitmap.createBitmap(Constant.PCPE_bitmap_tmp, 0, 0, Constant.PCPE_bitmap_tmp.getWidth(), Constant.PCPE_bitmap_tmp.getHeight(), localMatrix, true);
	                  imageShare.setImageBitmap(Constant.PCPE_bitmap_tmp);
	                } 
	                catch (Exception e) {
	                }
	                // adIndex counts rotation taps; adFlag is set but nothing reads it.
	                FinalImage.this.increaseAdIndex();
	              }
	            });
	        
	        
	        linShare.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 
					
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			        // The share sends the file on disk, so a rotation shown only in the preview is
			        // not part of it.
			        bm = BitmapFactory.decodeFile(path);
			        // Each tap inserts a new MediaStore entry for the bitmap.
			        Uri bmpUri =getImageUri(getApplication(), bm);
			        
			        sharingIntent.setType("image/*");
			        sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
				
					
					
				}
			});
	        
	        
	        imageDelete.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View view) {
	            
	              try {
	                 // A title-less dialog with a transparent window, so only the layout's own
	                 // panel shows; touches outside do not close it.
	                 final Dialog delete_permission_dialog = new Dialog(FinalImage.this);
	                delete_permission_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                delete_permission_dialog.setContentView(R.layout.pcpe_asdfds_1_20);
	                delete_permission_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	                delete_permission_dialog.setCanceledOnTouchOutside(false);

	                Button button_yes = (Button)delete_permission_dialog.findViewById(R.id.pcpe_btn_yes);
	                Button button_no = (Button)delete_permission_dialog.findViewById(R.id.pcpe_btn_no);
	                RelativeLayout lin_animation = (RelativeLayout)delete_permission_dialog.findViewById(R.id.lin_dialog_anim);
	                
	                lin_animation.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.activity_down_in));
	                button_yes.setOnClickListener(new View.OnClickListener() {

	          
	                	public void onClick(View view) {
		           	        // The "yes" button deletes the shown photo, tells the media scanner
		           	        // about that file, then closes the dialog and the activity.
		           	        imageFile.delete();
      			            
      			            
      			            try{
      						  // The scan request for the deleted file lets the media store drop
      						  // its entry; any exception is ignored so the dialog still closes.
      						  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
      			            }catch(Exception e)
	                    	{
	                    	}
      			            
      			            
      						delete_permission_dialog.dismiss();
      						finish();
      						
      		                overridePendingTransition( R.anim.activity_down_in, R.anim.activity_down_out);
      			       
	                	}
	                });
	                button_no.setOnClickListener(new View.OnClickListener() {
	          
	                public void onClick(View view) {
	                    delete_permission_dialog.dismiss();
	                  
	                  }
	                });
	                delete_permission_dialog.show();
	                if (FinalImage.this.deleteFlag) {
	                    FinalImage.this.deleteFlag = false;
	                }
	              }
	              catch (Exception localException) {
	            	  
	              }
	            }
	          });
	   }

	   
	   /**
	    * Compresses the bitmap to JPEG in memory, then inserts the bitmap into MediaStore with the
	    * title "Title" and parses the returned string into a Uri.
	    */
	   public Uri getImageUri(Context inContext, Bitmap inImage) {
	       ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	        return Uri.parse(path);
	    }
	   
	   /**
	    * Same steps and result as getImageUri.
	    */
	   public Uri pcpe_imgeURL_get(Context context, Bitmap inImage) {
	       ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        String path = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
	        return Uri.parse(path);
	    }
	 
	   
	   
	   
	   
		  /**
		   * Counts calls and sets adFlag true on counts 1, 4 and 8, and false on every other
		   * count, including any count past 8.
		   */
		  private void increaseAdIndex()
		  {
		    try
		    {
		      this.adIndex += 1;
		      if (this.adIndex == 1) {
		        this.adFlag = true;
		      } else if (this.adIndex == 2) {
		        this.adFlag = false;
		      } else if (this.adIndex == 3) {
		        this.adFlag = false;
		      } else if (this.adIndex == 4) {
		        this.adFlag = true;
		      } else if (this.adIndex == 5) {
		        this.adFlag = false;
		      } else if (this.adIndex == 6) {
		        this.adFlag = false;
		      } else if (this.adIndex == 7) {
		        this.adFlag = false;
		      } else if (this.adIndex == 8) {
		        this.adFlag = true;
		      } else {
		        this.adFlag = false;
		      }
		    }
		    catch (Exception localException) {}
		  }
		  
		  /**
		   * Cycles the index down through 3, 2, 1, 0 and wraps from -1 back to 3.
		   */
		  private void decreaseImageIndex()
		  {
		    this.imageIndex -= 1;
		    if (this.imageIndex == -1) {
		      this.imageIndex = 3;
		    }
		  }
	   
	   
	   
	   
	   
	   /**
	    * Finds the smallest box whose pixels differ from unusedSpaceColor and crops to it. Pixels
	    * are compared as exact ARGB ints.
	    */
	   public static Bitmap pcpe_crop_image_box(Bitmap picToCrop,int unusedSpaceColor) {

	       int top = 0, bottom = 0, left = 0, right = 0, i = 0;
	       // Pixels are read row by row, so index = y * width + x.
	       int[] pixels = new int[picToCrop.getHeight() * picToCrop.getWidth()];
	       picToCrop.getPixels(pixels, 0, picToCrop.getWidth(), 0, 0, picToCrop.getWidth(), picToCrop.getHeight());

	       //top
	       for (i = 0; i < pixels.length; i++) {
	           if(pixels[i] != unusedSpaceColor) {
	               top = i/picToCrop.getWidth();
	               break;
	           }
	       }

	       //left
	       for(i = 0; i < picToCrop.getWidth(); i++){
	           for(int j = i; j < pixels.length; j+=picToCrop.getWidth()) {
	               if(pixels[j] != unusedSpaceColor) {
	                   left = j%picToCrop.getWidth();
	                   i = picToCrop.getWidth();
	                   break;
	               }
	           }
	       }

	       //bottom
	       for (i = pixels.length - 1; i >= 0; i--) {
	           if(pixels[i] != unusedSpaceColor) {
	               bottom = picToCrop.getHeight() - 1 - i/picToCrop.getWidth();
	               break;
	           }
	       }

	       //right
	       for(i = pixels.length - 1; i >= 0; i--){
	           int scanIndex = i;
	           for(int j = i; j >= 0; j-=picToCrop.getWidth()) {
	               if(pixels[scanIndex] != unusedSpaceColor) {
	                   right = picToCrop.getWidth() - 1 - scanIndex%picToCrop.getWidth();
	                   i = -1;
	                   break;
	               }
	               scanIndex -= picToCrop.getWidth();
	           }
	       }

	       // Margins become the crop rectangle. In the 4×3 example, top = left = bottom = right =
	       // 1 gives a 2×1 crop. If every pixel matches, all margins stay 0 and the full image is
	       // returned.
	       return Bitmap.createBitmap(picToCrop, left, top, picToCrop.getWidth() - left - right, picToCrop.getHeight() - top - bottom);
	   }

	   
	   /**
	    * If the view has never been measured, it is measured, laid out at the origin at that size
	    * and drawn. Otherwise it is drawn at its current size, with its current bounds kept.
	    */
	   public static Bitmap pcpe_loading_bitmap_view(View view) {
           Bitmap bitmap = null;

           if(view.getMeasuredHeight() <= 0) {
               view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

               Canvas canvas = new Canvas(bitmap);
               view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
               view.draw(canvas);
           } else {
               bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

               Canvas canvas = new Canvas(bitmap);
               view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
               view.draw(canvas);
           }

           return bitmap;
       }
	   
	   @Override
		public void onPause() {
			super.onPause();
		}
		
		@Override
		public void onResume() {
			super.onResume();
		}
	   
		@Override
		public void onDestroy() {
			// Releases the interstitial that the last showFBFull call created.
			this.interstitial.destroy();
			super.onDestroy();
		}
		

		 
		 
	        @Override
	        public void onBackPressed() {
	            // After the normal back handling, this plays the slide-down transition and
	            // requests another interstitial.
	            super.onBackPressed();
	            overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
	            showFBFull();
	       
	        }


	        /**
	         * Each call replaces the interstitial, destroying the one before, and onAdLoaded shows
	         * it as soon as it loads, so every call may put an ad on screen. Load errors are ignored.
	         */
	        void showFBFull()
		      {
		        if (this.interstitial != null) {
		          this.interstitial.destroy();
		        }
		        this.interstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
		        this.interstitial.setAdListener(this);
		        this.interstitial.loadAd();
		      }

		    public void onError(Ad paramAd, AdError paramAdError)
		    {
		    }

		    public void onAdLoaded(Ad paramAd)
		    {
		      this.interstitial.show();
		    }

		    public void onAdClicked(Ad paramAd)
		    {
		    }

		    public void onInterstitialDisplayed(Ad paramAd)
		    {
		    }

		    public void onInterstitialDismissed(Ad paramAd)
		    {
		    }

		    public void onLoggingImpression(Ad paramAd)
		    {
		    }
		   	   
		   	   
	}
