/*
 * Shows five setting-guide images, each stretched to the screen width with its height scaled to
 * keep the image's aspect ratio. onCreate reads the display width into screenWidth.
 * resizeGuideImages then sizes each tip ImageView by index from the matching drawable and sets
 * that drawable as its background. screenWidth must be set before the resize runs.
 */
package com.drabenia.android.portalmini.my.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabenia.android.portalmini.NateBaseActivity;
import com.drabenia.android.portalmini.R;

public class SettingGuideActivity extends NateBaseActivity {
	
	/**
	 * Paired by index with guideImageIds. resizeGuideImages walks this array, so guideImageIds must
	 * be at least as long.
	 */
	private int[] tipViewIds = {
		R.id.viewAppuse_tip_01, R.id.viewAppuse_tip_02, R.id.viewAppuse_tip_03
		, R.id.viewAppuse_tip_04, R.id.viewAppuse_tip_05
	};

	private int[] guideImageIds = {
			R.drawable.setting_guide1
			, R.drawable.setting_guide2
			, R.drawable.setting_guide3
			, R.drawable.setting_guide4
			, R.drawable.setting_guide5
	};

	private float screenWidth;		// 스크린의 가로 사이즈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		
		// 디스플레이 정보	
		DisplayMetrics displatMetrics = new DisplayMetrics();
		((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displatMetrics);
	    // "window" is the Context.WINDOW_SERVICE name; widthPixels is the display width in pixels.
	    screenWidth = displatMetrics.widthPixels;

	    resizeGuideImages();
	    
	}

	private void loadScreenWidth() {
		// 디스플레이 정보
		DisplayMetrics displatMetrics = new DisplayMetrics();
		((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displatMetrics);
		screenWidth = displatMetrics.widthPixels;
	}
	
	private void resizeGuideImages() {
		
		for (int i = 0; i < tipViewIds.length; i++ ) {
			ImageView tipImageView = (ImageView)findViewById(tipViewIds[i]);

			// 이미지 크기 조절
			int imageHeight = getScaledImageHeight(guideImageIds[i]);
		
			ViewGroup.LayoutParams params = tipImageView.getLayoutParams();
			// Only the height is set here; the view's width comes from the layout.
			params.height = (int)imageHeight;
		
			tipImageView.setLayoutParams(params);
			tipImageView.requestLayout();
	
			// 이미지 설정
			tipImageView.setBackgroundResource(guideImageIds[i]);

		}
	}
	
	/**
	 * inJustDecodeBounds reads only the dimensions, so no bitmap is allocated. Example: a 720x1280
	 * image on a 1080-pixel screen gives ratio 1.5 and height 1920; the int cast drops any
	 * fraction.
	 */
	private int getScaledImageHeight(int imageRId) {
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeResource(getResources(), imageRId, options);
		 float imageH = options.outHeight;
		 float imageW = options.outWidth;
		 
		 
		 float ratio = screenWidth / imageW;
		 imageH *= ratio;
		 
		 return (int)imageH;
	}
	
	/**
	 * Decodes the full bitmap, then scales both sides by screenWidth divided by its width; e.g.
	 * 540x960 on a 1080-pixel screen becomes 1080x1920.
	 */
	private Bitmap loadScaledBitmap(int imageRId) {
		Bitmap b = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		b = BitmapFactory.decodeResource(getResources(), imageRId, options);
		
		float imageW = options.outWidth;
		float ratio = screenWidth / imageW;
		int newWidth = (int)(options.outWidth * ratio);
		int newHeight = (int)(options.outHeight * ratio);

		b = Bitmap.createScaledBitmap(b, newWidth, newHeight, false);

		return b;
	}
}
