/*
 * Builds and shows a full-width dialog with a four-step slider labelled "小", "中", "大" and "超大" for
 * picking a text size, and passes each picked index to a caller's CallBack. Each getInstance call
 * creates a new dialog and stores it and its views in static fields. It wires the background
 * layout and a cancel text view to dismiss the dialog, and sets the slider's starting index. It
 * then shows the dialog and stretches its window to the display width. A selection only reaches
 * CallBack.onSeleNum; nothing here dismisses the dialog on selection.
 */
package com.smart.jinzhong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.SlideSelectView;

/**
 * @description 字体大小调节对话框
 */
public class TextSizeDialog extends Dialog {
    /**
     * Reassigned by every getInstance call; the click listeners read this field when clicked, so
     * they act on whichever dialog was created last.
     */
    private static TextSizeDialog textSizeDialog;
    private static RelativeLayout relativeLayout;

    private static String[] textStrings;
    private static TextView sbar_clenal;
    private static SlideSelectView sbar_dialog;

    private CallBack callBack;

    public TextSizeDialog(Context context) {
        super(context);
    }

    /**
     * The constructor getInstance uses; theme is a style resource id.
     */
    public TextSizeDialog(Context context, int theme, CallBack callBack) {
        super(context, theme);
        this.callBack = callBack;
    }

    protected TextSizeDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * currentPosition is the slider index to preselect, counted against the four labels below (0 =
     * "小", 3 = "超大").
     */
    public static synchronized TextSizeDialog getInstance(Activity activity,
                                                          final CallBack callBack, int currentPosition) {
        textSizeDialog = new TextSizeDialog(activity, R.style.DialogTheme, callBack);
        textSizeDialog.setContentView(R.layout.text_size_dialog);
		relativeLayout = (RelativeLayout) textSizeDialog.findViewById(R.id.ll_text_dialog);
		// A tap on the outer layout closes the dialog.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textSizeDialog.dismiss();
			}
		});
		sbar_clenal = (TextView) textSizeDialog.findViewById(R.id.sbar_clenal);
		sbar_clenal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textSizeDialog.dismiss();
			}
		});
		sbar_dialog = (SlideSelectView) textSizeDialog.findViewById(R.id.sbar_dialog);
		// The number of labels sets how many steps the slider offers.
		textStrings = new String[]{"小","中","大","超大"};
		sbar_dialog.setString(textStrings);
		sbar_dialog.setCurrentPosition(currentPosition);
		sbar_dialog.setOnSelectListener(new SlideSelectView.onSelectListener() {

			@Override
			public void onSelect(int str) {
				// The int received is the selected index, not a label string, and is handed to the
				// callback unchanged.
				callBack.onSeleNum(str);
			}
		});
		textSizeDialog.show();
		// 对话框宽度铺满屏幕
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = textSizeDialog.getWindow().getAttributes();
		// Full pixel width of the default display, applied to the already showing window.
		p.width = d.getWidth();
		textSizeDialog.getWindow().setAttributes(p);
		textSizeDialog.show();
		return textSizeDialog;
	}

	public interface CallBack {
		void onSeleNum(int position);
	}
}
