/*
 * Draws an 18-cell box for an identity number, split into groups of 6, 8 and 4 cells with a gap
 * between groups, and paints the accepted text held in mTextContent. A text watcher filters each
 * edit when the local check mode is "1". Rejected input is reverted to mTextContent, and accepted
 * text goes through checkNumber. checkNumber notifies the InputListener and records the cell
 * indexes that onDraw paints red. A long press offers the clipboard text through a confirmation
 * dialog, and onDraw must run before drawPaoMaDeng and getLineX because it builds the mRectF they
 * read.
 */
package com.zaltador.bjsdk_mainland_new.widget;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.zaltador.bjsdk_mainland_new.app.BJMGFSdk;
import com.zaltador.bjsdk_mainland_new.app.tools.BJMGFSDKTools;
import com.zaltador.bjsdk_mainland_new.utils.DomainUtility;
import com.zaltador.bjsdk_mainland_new.utils.Utility;
import com.zaltador.bjsdk_mainland_new.widget.dialog.CheckPastaInfoDialog;
import com.friendtime.foundation.tools.BaseSdkTools;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class VerifyEditView extends EditText {
    private int mBorderRadius;
    //边框颜色
    private int mBorderColor;
    // 边框宽度
    private int mBorderWidth;
    // 密码间距
    private int mSpaceLength;
    // 密码颜色
    private int mCodeColor;
    // 密码个数
    private int mCodeLength;
    // 密码大小
    private int mCodeSize;
    private Paint mBorderPaint;
    private Paint mCursorPaint;
    private Paint mTextPaint;

    /**
     * Rebuilt from the view size at the start of every onDraw; drawPaoMaDeng and getLineX read it,
     * so they only work once a draw has begun.
     */
    private RectF mRectF;
    private int mWidth;
    private int mHeight;
    public ClipboardManager manager;
    /**
     * Character indexes of mTextContent that checkNumber found failing; onDraw paints these red
     * and every other character in mCodeColor.
     */
    private List<Integer> mInvalidCells = new ArrayList<>();
    /**
     * Last accepted text: the watcher compares edits against it and restores it on rejected input,
     * and onDraw paints this string rather than getText().
     */
    private String mTextContent = "";
    private String mCopyInfo = "";

    /**
     * Dereferenced in checkNumber without a null check, so it has to be set before the user can
     * type or paste.
     */
    private InputListener inputListener;


    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        public void onInput(String inputText);
    }

    public VerifyEditView(Context context) {
        this(context, null);
    }

    public VerifyEditView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All colours and sizes are fixed here and converted from dp or sp to pixels once; the
        // attributes passed in are not read for them.
        mBorderColor = Color.rgb(0xCC, 0xCC, 0xCC);
        mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        mSpaceLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());

        //定义密码字符颜色为黑色
        mCodeColor = Color.BLACK;
        // 密码长度
        mCodeLength = 18;
        // 密码大小
        mCodeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //点击时将光标移到最后
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //移动光标计算位置
                    setSelection(mTextContent.toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The clipboard is read at press time; a null text becomes the four-character
                // string "null" through String.valueOf and is shown in the dialog as is.
                manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //剪切板内容为null时不会崩溃
                mCopyInfo = String.valueOf(manager.getText());
                new CheckPastaInfoDialog(context, mCopyInfo, new TipsDialogUtil.ChoiceButton() {
                    @Override
                    public void negativeChoice() {
                    }

                    @Override
                    public void postiveChoice() {
                        // The dialog offers confirm only for a trimmed value that passed every ID
                        // check. mTextContent is set before setText, so the watcher returns at its
                        // equality check and the upper-cased value is kept and handed to the listener.
                        mTextContent = mCopyInfo.trim().toUpperCase();
                        setText(mTextContent);
                        checkNumber(mTextContent);
                    }
                }).show();
                // Returning true marks the long press as handled, so the view's own long-press
                // action does not run.
                return true;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "length " + getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "length " + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                Log.i(TAG, "length " + editable.length());
                try {
                    // Mode "0" mirrors the text with no filtering and no listener call, mode "1"
                    // applies the ID rules below, and any other value leaves mTextContent
                    // unchanged.
                    if (DomainUtility.getInstance().getRealLocalCheck(BJMGFSdk.getDefault().activity).equals("0")) {
                        mTextContent = editable;
                    } else if (DomainUtility.getInstance().getRealLocalCheck(BJMGFSdk.getDefault().activity).equals("1")) {
                        // Every setText, delete and replace below re-enters this watcher; when the
                        // nested call sees text equal to mTextContent it stops here, which keeps
                        // reverts from looping.
                        if (editable.equals(mTextContent)) {
                            return;
                        }

                        if (editable.length() != 0) {
                            //取最后一位字符，判断是否符合身份证位数的规律
                            char last = editable.substring(editable.length() - 1, editable.length()).toCharArray()[0];
                            // At full length a lowercase x becomes X. The replace runs the watcher
                            // again on the X text, but last still holds the x here, which is why
                            // the 18-character rule also accepts 'x'.
                            if (editable.length() == 18 && last == 'x') {
                                //如果输入的是小写的x，则替换为大写的
                                s.replace(editable.length() - 1, editable.length(), "X");
                                editable = s.toString();
                                Log.i(TAG, "length " + editable.length());
                            }

                            // Example: with "12" accepted, typing 'a' gives "12a". The delete
                            // re-enters the watcher with "12", which equals mTextContent and
                            // returns, and then this call stores "12" and notifies. Only the last
                            // character is tested, which relies on clicks and each accepted edit
                            // moving the selection to the end.
                            if (editable.length() < 18 && (last < '0' || last > '9')) {
                                s.delete(editable.length() - 1, editable.length());
                                mTextContent = s.toString();
                                checkNumber(mTextContent);
                                return;
                            }

                            // The 18th character may be a digit or X; anything else is removed the
                            // same way as above.
                            if (editable.length() == 18 && (last != 'X' && last != 'x' && (last < '0' || last > '9'))) {
                                s.delete(editable.length() - 1, editable.length());
                                mTextContent = s.toString();
                                checkNumber(mTextContent);
                                return;
                            }

                            //判断输入的身份证号码是否有效
                            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(editable, 0)) {
                                setText(mTextContent);
                                checkNumber(mTextContent);
                            } else {
                                //只有长度变化为1时才更新输入框内容，否则恢复原内容
                                if (Math.abs(s.length() - mTextContent.length()) == 1) {
                                    mTextContent = s.toString();
                                    checkNumber(mTextContent);
                                } else {
                                    setText(mTextContent);
                                }
                            }
                        } else {
                            // Clearing the field skips checkNumber, so the listener is not told
                            // and mInvalidCells keeps its entries, though an empty string draws no
                            // characters.
                            mTextContent = "";
                        }
                        //移动光标计算位置
                        setSelection(mTextContent.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The native cursor is hidden; drawPaoMaDeng fills the cell where the next character goes
        // instead.
        setCursorVisible(false);
    }

    /**
     * super.onDraw is not called, so the EditText's own text drawing is skipped and only the grid,
     * the highlight and mTextContent are painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mHeight = getHeight();

        mRectF = new RectF(0, 0, mWidth, mHeight);
        // 每个密码框的宽度
        float width = (mRectF.width() - mSpaceLength * 2) / mCodeLength;
        mBorderPaint.setStrokeWidth(mBorderWidth);

        //画密码框
        int totalLines = 18 + 3;
        for (int i = 0; i < totalLines; i++) {
            float startX = 0;
            if (i < 7) {
                startX = mRectF.left + width * i;
            } else if (i >= 7 && i <= 7 + 8) {
                startX = mRectF.left + width * (i - 1) + mSpaceLength;
            } else {
                startX = mRectF.left + width * (i - 2) + mSpaceLength * 2;
            }

            mBorderPaint.setColor(mBorderColor);
            canvas.drawLine(startX, 0, startX, mRectF.height(), mBorderPaint);
            if (i == 6 || i == 7 + 8) {
                continue;
            }
            canvas.drawLine(startX, 0, startX + width, 0, mBorderPaint);
            canvas.drawLine(startX, mRectF.height(), startX + width, mRectF.height(), mBorderPaint);
        }

        //绘制光标框
        mCursorPaint.setStrokeWidth(mBorderWidth);
        mCursorPaint.setStyle(Paint.Style.FILL);
        mCursorPaint.setColor(Color.rgb(0xCD, 0xFF, 0xCC));

        //画跑马灯效果
        if (hasFocus()) {
            drawPaoMaDeng(mTextContent.length(), canvas);
        }

        mTextPaint.setColor(mCodeColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mCodeSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        //文字垂直居中
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Centres the glyphs vertically: for a 100 px view with font top -30 and bottom 8,
        // baseline = (100 - 8 + 30) / 2 = 61.
        float baseline = (mRectF.bottom + mRectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
        //绘制字符串
        int space = 0;
        for (int i = 0; i < mTextContent.toString().length(); i++) {
            if (mInvalidCells.size() == 0 || !mInvalidCells.contains(i)) {
                mTextPaint.setColor(mCodeColor);
            } else {
                mTextPaint.setColor(Color.RED);
            }

            // space lags one step: it grows after index 5 and after index 13 are drawn, so indexes
            // 6–13 shift by one gap and 14–17 by two, matching the grid groups.
            float centerX = mRectF.left + width * i + width / 2 + space;
            if (i == 5) {
                space = mSpaceLength;
            }

            if (i == 13) {
                space = mSpaceLength * 2;
            }

            canvas.drawText(mTextContent.substring(i, i + 1), centerX, baseline, mTextPaint);
        }
    }

    private void drawPaoMaDeng(int i, Canvas canvas) {
        float width = (mRectF.width() - mSpaceLength * 2) / mCodeLength;
        //绘制光标框
        if (i < 18) {
            if (i != 0 && i >= 6) {
                i++;
            }
            if (i >= 15) {
                i++;
            }
            if (i != 6 && i != 7 + 8) {
                canvas.drawRect(getLineX(i) + mBorderWidth, mBorderWidth, getLineX(i) + width - mBorderWidth, mHeight - mBorderWidth, mCursorPaint);
            }
        } else if (i == 18) {
            i++;
            canvas.drawRect(getLineX(i) + mBorderWidth, mBorderWidth, getLineX(i) + width - mBorderWidth, mHeight - mBorderWidth, mCursorPaint);
        }
    }

    /**
     * Returns the last accepted text rather than getText(), so text from an edit that is being
     * reverted is not returned.
     */
    public String getInputText() {
        return mTextContent;
    }

    /**
     * Uses the same x formula as the grid loop in onDraw (13 + 2 equals 7 + 8), so highlights line
     * up with the drawn edges; the two have to change together.
     */
    private float getLineX(int i) {
        float startX = 0;
        float width = (mRectF.width() - mSpaceLength * 2) / mCodeLength;

        if (i < 7) {
            startX = mRectF.left + width * i;
        } else if (i >= 7 && i <= 13 + 2) {
            startX = mRectF.left + width * (i - 1) + mSpaceLength;
        } else {
            startX = mRectF.left + width * (i - 2) + mSpaceLength * 2;
        }

        return startX;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * The listener hears every string passed in, including the empty one, before any marking. At
     * lengths 2, 7, 8, 10, 11, 12, 13 and 14 the list is rebuilt from a mode-1 check of the whole
     * prefix, and on failure the newest cells are marked; other non-empty lengths just clear it.
     * Example: 8 failing characters mark cells 6 and 7, and a ninth character clears them.
     */
    private void checkNumber(String s) {
        inputListener.onInput(s);
        //如果为空则直接返回
        if (TextUtils.isEmpty(s)) {
            return;
        }
        //判断身份证号的规则，标记不合法的位置
        if (s.length() == 2) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(0);
                mInvalidCells.add(1);
            }
        } else if (s.length() == 7) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(6);
            }
        } else if (s.length() == 8) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(6);
                mInvalidCells.add(7);
            }
        } else if (s.length() == 10) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(6);
                mInvalidCells.add(7);
                mInvalidCells.add(8);
                mInvalidCells.add(9);
            }
        } else if (s.length() == 11) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(10);
            }
        } else if (s.length() == 12) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(10);
                mInvalidCells.add(11);
            }
        } else if (s.length() == 13) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                mInvalidCells.add(12);
            }
        } else if (s.length() == 14) {
            clearList();
            if (!BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1)) {
                // At 14 characters, cells 12–13 are marked only if validateDate also puts 0 in
                // result[2]. It gets y, m and d from positions 6–9, 10–11 and 12–13, plus a year
                // taken from the current passport's time.
                int y = Integer.valueOf(s.substring(6, 10));
                int m = Integer.valueOf(s.substring(10, 12));
                int d = Integer.valueOf(s.substring(12, 14));
                int year = Utility.getYearFromTime(BaseSdkTools.getInstance().getCurrentPassPort().getTime());
                int[] result = Utility.validateDate(y, m, d, year);
                if (result[2] == 0) {
                    mInvalidCells.add(12);
                    mInvalidCells.add(13);
                }
            }
        } else if (s.length() == 18) {
            // At full length the check still runs but its result is not used and the list stays
            // empty, so no cell is red.
            clearList();
            BJMGFSDKTools.getInstance().checkIdCardLegal(s, 1);
        } else {
            clearList();
        }
    }

    private void clearList() {
        if (mInvalidCells.size() != 0) {
            mInvalidCells.clear();
        }
    }

    private static final String TAG = VerifyEditView.class.getSimpleName();
}
