/*
 * A compound view that shows text as a label and, when tapped, swaps it for an inline editor with
 * back and forward arrows and a save button. init inflates the layout and wires the listeners. The
 * editor's TextWatcher records each edit into textList, and position marks the entry currently
 * shown. The arrows move position and write that entry back into the editor, with updateText
 * telling the watcher not to record that change. Callers load text with setText, get save and open
 * events through TextListener, and collapse the editor with retract.
 */
package com.dorrevex.videotranslation.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorrevex.videotranslation.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TranslationTextEditView extends RelativeLayout {
    View view;
    LinearLayout ll_edit;
    EditText et_text;
    TextView tv_text;
    TextView tv_save;
    ImageView iv_text_back;
    ImageView iv_text_go;
    /**
     * Index into textList of the entry now in the editor; the arrows move it, and the watcher sets
     * it to the last entry after each recorded edit.
     */
    int position = 0;
    /**
     * Edit history, oldest first; each typed change appends the full text, not a diff.
     */
    List<String> textList = new ArrayList<>();
    /**
     * Set just before a programmatic et_text.setText so the watcher consumes that one change
     * instead of recording it.
     */
    boolean updateText = false;
    /**
     * When true, taps on the label are ignored, so the editor cannot be opened.
     */
    boolean noClick = false;

    public TranslationTextEditView(Context context) {
        super(context);
        init();
    }

    public TranslationTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslationTextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's XML layout params are dropped; full-width,
        // wrap-height params are set explicitly before addView.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_edit, null);
        iv_text_back = view.findViewById(R.id.iv_text_back);
        iv_text_go = view.findViewById(R.id.iv_text_go);
        tv_save = view.findViewById(R.id.tv_save);
        tv_text = view.findViewById(R.id.tv_text);
        ll_edit = view.findViewById(R.id.ll_edit);
        et_text = view.findViewById(R.id.et_text);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        initListener();
    }

    public void initListener() {
        tv_text.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (!noClick) {
                    if (textListener != null) {
                        textListener.click();
                    }
                    tv_text.setVisibility(GONE);
                    ll_edit.setVisibility(VISIBLE);
                    // Puts the cursor after the existing text so typing continues at the end.
                    et_text.setSelection(et_text.getText().length());
                }
            }
        });
        tv_save.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (textListener != null) {
                    textListener.save(et_text.getText().toString());
                }
            }
        });
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Timber.e("afterTextChanged=" + s.toString());
                // A recorded edit made after stepping back discards the redo entries. Example:
                // history ["a","ab","abc"] with position 1 ("ab"), then typing "x" truncates to
                // ["a","ab"] and appends "abx", so position becomes 2.
                if (!updateText) {
                    Timber.e("afterTextChanged=" + position + "==" + textList.size());
                    if (textList.size() > position + 1) {
                        textList.subList(position + 1, textList.size()).clear();
                    }
                    textList.add(s.toString());
                    position = textList.size() - 1;
                    updateView();
                } else {
                    // Clears the flag so only the single change from the arrow handler is skipped.
                    updateText = false;
                }
            }
        });
        iv_text_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Steps back only when an earlier entry exists; the size check keeps get(position)
                // in range.
                if (position > 0 && textList.size() > position) {
                    position--;
                    Timber.e(textList.get(position));
                    updateText = true;
                    // setText runs afterTextChanged synchronously; that call sees updateText,
                    // clears it and leaves the history unchanged.
                    et_text.setText(textList.get(position));
                    et_text.setSelection(et_text.getText().length());
                }
                updateView();
            }
        });

        iv_text_go.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Steps forward only when a later entry exists after position.
                if (textList.size() > position + 1) {
                    position++;
                    Timber.e(textList.get(position));
                    updateText = true;
                    et_text.setText(textList.get(position));
                    et_text.setSelection(et_text.getText().length());
                }
                updateView();
            }
        });
    }

    /**
     * Uses the pressed drawable on an arrow when a step in that direction is available, and the
     * normal one otherwise.
     */
    public void updateView() {
        if (position == 0) {
            iv_text_back.setImageResource(R.drawable.ic_text_back_normal);
        } else {
            iv_text_back.setImageResource(R.drawable.ic_text_back_pressed);
        }
        if (textList.size() > position + 1) {
            iv_text_go.setImageResource(R.drawable.ic_text_go_pressed);
        } else {
            iv_text_go.setImageResource(R.drawable.ic_text_go_normal);
        }
    }

    /**
     * Clears the history, but position is not reset here. The et_text.setText below goes through
     * the watcher, which records the text as the only entry and sets position to 0.
     */
    public void setText(String text) {
        textList.clear();
        iv_text_back.setImageResource(R.drawable.ic_text_back_normal);
        iv_text_go.setImageResource(R.drawable.ic_text_go_normal);
        tv_text.setText(text);
        et_text.setText(text);
    }

    public void retract() {
        tv_text.setVisibility(VISIBLE);
        ll_edit.setVisibility(GONE);
    }

    TextListener textListener;

    public void setBackground(int resId) {
        view.setBackgroundResource(resId);
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public void setNoClick(boolean noClick) {
        this.noClick = noClick;
    }

    public interface TextListener {
        void save(String text);

        void click();
    }
}
