/*
 * Shows text with a typewriter effect, one page of up to three wrapped lines at a time.
 * setWrappedText splits the text into lines that fit maxWidth less 60 px and starts typing the
 * first page. A TypeTimerTask is scheduled every 100 ms, and each tickTyping call reveals one more
 * character and sends the visible text to a TextHandler with what 0. advancePage either finishes
 * the page being typed at once or, when more lines remain, starts the next page.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.game.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTextView extends TextView {
	public int stateIdle = 0;
	public int stateTyping = 1;
	public int stateWaiting = 2;
	public int stateStopped = 3;
	public int pageIdle = 0;
	public int pageTyping = 1;
	public int pageNext = 2;
	public int pageDone = 3;
	String text;
	int charStart = 0;
	int charEnd = 0;
	TimerTask typeTask = null;
	Timer typeTimer = null;
	String displayText = "";
	String[] lines;
	int showType = 0;
	int typeState = stateIdle;
	int pageState = pageIdle;
	int maxWidth = 0;
	int maxHeight = 0;
	int linesPerPage = 3;
	int pageOffset = 0;
	Paint paint = new Paint();
	Context context;

	public MyTextView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read without a namespace and only in this constructor; maxw and maxh are
		// given in dp and converted to px, so the other constructors keep 0.
		showType = attrs.getAttributeIntValue(null, "showtype", 0);
		maxWidth = attrs.getAttributeIntValue(null, "maxw", 0);
		maxHeight = attrs.getAttributeIntValue(null, "maxh", 0);
		maxWidth = ScreenUtil.dipToPx(context, maxWidth);
		maxHeight = ScreenUtil.dipToPx(context, maxHeight);
		initPaint();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	private String linesFrom(String[] lines, int offset) {
		String txt = "";
		for (int i = offset; i < offset + linesPerPage && i < lines.length; i++) {
			txt += lines[i];
		}
		return txt;
	}

	private void startTyping(String txt) {

		this.displayText = "";
		super.setText("");
		this.text = txt;
		// Null or empty text returns after clearing the display and leaves both states as they
		// were.
		if (this.text == null || text.length() < 1) {
			return;
		}
		charStart = 0;
		charEnd = 0;
		pageState = pageTyping;
		// Any earlier task and timer are cancelled first, so a new page never types alongside an
		// old one.
		if (typeTask != null) {
			typeTask.cancel();
		}
		typeTask = new TypeTimerTask(this);
		if (typeTimer != null) {
			typeTimer.cancel();
		}
		typeTimer = new Timer(false);
		typeTimer.schedule(typeTask, 100, 100);
		pageState = pageTyping;
		typeState = stateTyping;
	}

	private void initPaint() {

		paint = getPaint();
	}

	private void stopTyping() {
		if (typeTask != null) {
			typeTask.cancel();
		}
		if (typeTimer != null) {
			typeTimer.cancel();
		}
		typeState = stateStopped;
	}

	private Handler handler = new TextHandler(this);

	public final void tickTyping() {
		String txt;
		charEnd++;
		// On the last character the full page is shown, and paging picks pageDone or pageNext:
		// with 8 lines, offset 3 gives 6 < 8, so pageNext.
		if (charEnd >= text.length()) {
			txt = text;
			if (pageOffset + linesPerPage >= lines.length) {
				this.pageState = pageDone;
			} else {
				this.pageState = pageNext;
			}
			displayText = txt;
			stopTyping();
		} else {

			txt = text.substring(charStart, charEnd);
			displayText = txt + "...";
		}
		postInvalidate();
		Message msg = new Message();
		msg.what = 0;
		msg.obj = displayText;
		handler.sendMessage(msg);

	}

	/**
	 * 设置文本，文本应可以自适应换行。
	 * 
	 * @param text 要输入的文本
	 */
	public final void setWrappedText(CharSequence text) {
		// 把CharSequence变为String
		String text0 = text.toString();
		float paintWidth = this.maxWidth - 60;
		// 算文字的长度
		float textWidth = 0;

		int len = text0.length();
		paint.measureText(text0);
		String txt;
		List<String> strList = new ArrayList<String>();

		// cursor marks the start of the current line and posMark the end of the run being
		// measured, which covers chars [cursor, posMark).
		int cursor = 0, posMark = 1;
		while (cursor < len) {
			if (posMark == len) {
				// 剩余的文字作为最后一行
				txt = (String) text0.subSequence(cursor, posMark);
				strList.add(txt);
				break;
			}
			if (text.charAt(posMark) == '\n') {
				txt = (String) text0.subSequence(cursor, posMark + 1);
				strList.add(txt);
				cursor = posMark + 1;
			} else {
				// 截取字符宽度大于控件宽减60时则换行

				textWidth = paint.measureText(text0, cursor, posMark);
				if (textWidth > paintWidth) {

					// 保存该行字符，行首的逗号或句号并入该行
					if (posMark < len
							&& (text0.charAt(posMark) == '，' || text0
									.charAt(posMark) == '。'))
						posMark++;

					txt = text0.subSequence(cursor, posMark) + "\n";
					cursor = posMark;
					strList.add(txt);
				}
			}
			posMark++;
		}
		String[] ss = new String[strList.size()];
		for (int i = 0; i < strList.size(); i++) {
			ss[i] = strList.get(i);
		}
		this.lines = ss;

		this.pageOffset = 0;

		startTyping(linesFrom(lines, pageOffset));

	}

	protected final void setPlainText(String text) {
		super.setText(text);
	}

	public final boolean isLastPage() {
		return pageOffset + linesPerPage >= lines.length;
	}

	public final boolean advancePage() {
		boolean result = true;
		// While a page is typing, a call skips to its full text and sends it to the handler.
		if (pageState == pageTyping) {
			if (typeState == stateTyping) {
				if (pageOffset + linesPerPage >= lines.length) {
					this.pageState = pageDone;
				} else {
					this.pageState = pageNext;
				}
				displayText = text;
				stopTyping();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = displayText;
				handler.sendMessage(msg);

			}

		} else if (pageState == pageNext) {
			super.setText("");
			pageOffset += linesPerPage;
			startTyping(linesFrom(lines, pageOffset));
		} else
			result = false;
		return result;
	}

}
