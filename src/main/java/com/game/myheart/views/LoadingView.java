/*
 * Centered dialog in the dialog style whose size is given in dp and converted to pixels. The
 * context-only constructor uses 190 by 160 dp and the messagealert layout.
 */
package com.game.myheart.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.game.mylove2.activity.R;

public final class LoadingView extends Dialog {
	private static int defaultWidth = 190; // 默认宽度
	private static int defaultHeight = 160; // 默认高度

	/** 使用默认宽高和默认布局 */
	public LoadingView(Context context) {
		this(context, defaultWidth, defaultHeight, R.layout.messagealert);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            环境对象
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param layout
	 *            布局
	 */
	public LoadingView(Context context, int width, int height, int layout) {
		super(context, R.style.dialog);
		// 设置内容布局
		setContentView(layout);
		// 设置显示宽度和高度
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// 根据屏幕密度调整下宽高
		float d = context.getResources().getDisplayMetrics().density;
		// The compound assignment truncates the float product to int: 190 dp at density 1.5 gives
		// 285 px, and at density 1.33 gives 252.
		width *= d;
		height *= d;
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		dialogWindow.setAttributes(layoutParams);
	}
}
