/*
 * A settings panel for styling subtitle text: it inflates a layout holding two seek bars (size,
 * alpha) and four horizontal pickers (text colour, stroke colour, fill colour, alignment), and
 * forwards every user choice to a TextStyleListener. Nothing reaches the listener, and no picker
 * selection moves on click, until setTextStyleListener supplies both the listener and the
 * SubtitlesUtils used to seed the custom colour dialog. setTextStyle runs the other way, pushing a
 * saved EditTextEvent back into the controls.
 */
package com.dorrevex.videotranslation.common.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.ListArrayUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ColorPickerDialog;
import com.dorrevex.videotranslation.common.listener.ColorPickerListener;
import com.dorrevex.videotranslation.common.listener.TextStyleListener;
import com.dorrevex.videotranslation.common.video.adapter.TextAlignAdapter;
import com.dorrevex.videotranslation.common.video.adapter.TextColorAdapter;
import com.dorrevex.videotranslation.common.video.event.EditTextEvent;
import com.dorrevex.videotranslation.db.bean.ItemTextEdit;

/**
 * Each constructor ends in initView, so the child views and adapters exist as soon as the object
 * is built, whichever inflation path creates it.
 */
public class TextStyleColorView  extends LinearLayout {

    AppCompatSeekBar sb_text_size,sb_text_alpha; //字体大小 透明度

    RecyclerView rv_text_color,rv_text_stroke,rv_text_fill,rv_text_align;//字体颜色 描边颜色 填充颜色 位置

    int textColor;

    TextColorAdapter textColorAdapter;
    TextColorAdapter textStrokeAdapter;
    TextColorAdapter textFillAdapter;
    TextAlignAdapter textAlignAdapter;

    TextStyleListener textStyleListener;

    /**
     * Assigned only together with the listener; the custom-colour branches read the current
     * colours through it.
     */
    SubtitlesUtils subtitlesUtils;


    /**
     * Programmatic construction with no attributes.
     */
    public TextStyleColorView(Context context) {
        super(context);
        initView();
    }

    /**
     * Path used when the view is declared in XML.
     */
    public TextStyleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextStyleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so the returned view is this view and the lookups below search its own
     * children.
     */
    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_font_color,this);

        sb_text_size = view.findViewById(R.id.sb_text_size);
        sb_text_alpha = view.findViewById(R.id.sb_text_alpha);

        rv_text_color = view.findViewById(R.id.rv_text_color);
        rv_text_stroke = view.findViewById(R.id.rv_text_stroke);
        rv_text_fill = view.findViewById(R.id.rv_text_fill);
        rv_text_align = view.findViewById(R.id.rv_text_align);


        // Every picker scrolls horizontally; each gets its own layout manager because a
        // RecyclerView cannot share one.
        rv_text_color.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        textColorAdapter = new TextColorAdapter(ListArrayUtils.getTextColorList());
        rv_text_color.setAdapter(textColorAdapter);

        rv_text_stroke.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        textStrokeAdapter = new TextColorAdapter(ListArrayUtils.getTextStrokeList());
        rv_text_stroke.setAdapter(textStrokeAdapter);

        rv_text_fill.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        textFillAdapter = new TextColorAdapter(ListArrayUtils.getTextStrokeList());
        rv_text_fill.setAdapter(textFillAdapter);

        rv_text_align.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        textAlignAdapter = new TextAlignAdapter(ListArrayUtils.getTextAlignList());
        rv_text_align.setAdapter(textAlignAdapter);

        // Must run after the adapters are created, since it registers click listeners on them.
        initListener();
    }

    public void initListener(){
        // The raw progress is forwarded whether or not the change came from the user, so
        // setProgress calls in setTextStyle also notify the listener.
        sb_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(textStyleListener!=null){
                    textStyleListener.onTextSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Same pattern as the size bar: alpha progress goes straight to onAlpha.
        sb_text_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(textStyleListener!=null){
                    textStyleListener.onAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // For ordinary items the item's img value is itself the colour sent to the listener, along
        // with the clicked position.
        textColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ItemTextEdit itemTextEdit = (ItemTextEdit) adapter.getItem(position);

                // With no listener attached the click is ignored entirely, including the highlight
                // change.
                if(textStyleListener!=null){
                    // -3 为自定义颜色项，弹出取色器
                    if(itemTextEdit.getImg() != -3){
                        textColorAdapter.setSelect(position);
                        textStyleListener.onTextColor(itemTextEdit.getImg(),position);
                    }else{
                        // The dialog opens on the sticker's current text colour, and the highlight
                        // moves only inside the callback, so it changes only when the dialog
                        // reports a colour.
                        showColorPicker(subtitlesUtils.getTextStickerView().editTextEvent.getColor(), new ColorPickerListener() {
                            @Override
                            public void onSelectColor(int color) {
                                textColorAdapter.setSelect(position);
                                textStyleListener.onTextColor(color,position);
                            }
                        });
                    }
                }
            }
        });

        // Mirrors the text-colour handler but targets the stroke colour; the dialog starts from
        // the sticker's current frame colour.
        textStrokeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ItemTextEdit itemTextEdit = (ItemTextEdit) adapter.getItem(position);

                if(textStyleListener!=null){
                    if(itemTextEdit.getImg() != -3){
                        textStrokeAdapter.setSelect(position);
                        textStyleListener.onStrokeColor(itemTextEdit.getImg(),position);
                    }else{
                        showColorPicker(subtitlesUtils.getTextStickerView().editTextEvent.getFarmeColor(), new ColorPickerListener() {
                            @Override
                            public void onSelectColor(int color) {
                                textStrokeAdapter.setSelect(position);
                                textStyleListener.onStrokeColor(color,position);
                            }
                        });
                    }
                }
            }
        });

        // Same flow for the fill colour, seeded from the sticker's current background colour.
        textFillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ItemTextEdit itemTextEdit = (ItemTextEdit) adapter.getItem(position);
                if(textStyleListener!=null){
                    if(itemTextEdit.getImg() != -3){

                        textFillAdapter.setSelect(position);
                        textStyleListener.onFillColor(itemTextEdit.getImg(),position);
                    }else{
                        showColorPicker(subtitlesUtils.getTextStickerView().editTextEvent.getBgColor(), new ColorPickerListener() {
                            @Override
                            public void onSelectColor(int color) {
                                textFillAdapter.setSelect(position);
                                textStyleListener.onFillColor(color,position);
                            }
                        });
                    }

                }
            }
        });

        // Alignment has no custom entry: the clicked position itself is the alignment value, e.g.
        // tapping the third item sends onAlign(2).
        textAlignAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(textStyleListener!=null){
                    textAlignAdapter.setSelect(position);
                    textStyleListener.onAlign(position);
                }
            }
        });

    }

    /**
     * Both arguments are kept as given; the custom-colour branches dereference subtitlesUtils, so
     * it needs to be non-null whenever a listener is set.
     */
    public void setTextStyleListener(TextStyleListener listener, SubtitlesUtils subtitlesUtils){
        this.textStyleListener = listener;
        this.subtitlesUtils = subtitlesUtils;
    }

    /**
     * The host context must be an Activity, or the cast throws ClassCastException; the dialog is
     * only constructed here with the starting colour and callback, and the instance is not kept.
     */
    public void showColorPicker(int color, ColorPickerListener colorPickerListener){
        new ColorPickerDialog(color, (Activity) getContext(), colorPickerListener);
    }

    /**
     * Restores the panel from an event; size and alpha are applied only when their flags are set,
     * while all four picker highlights are always overwritten.
     */
    public void setTextStyle(EditTextEvent subtitlesBean){
        // Because the seek-bar listeners ignore fromUser, a changed progress here also fires
        // onTextSize or onAlpha back to the listener.
        if(subtitlesBean.isSize())
            sb_text_size.setProgress(subtitlesBean.getSize());

        if(subtitlesBean.isAlpha())
            sb_text_alpha.setProgress(subtitlesBean.getAlpha());

        // Stored positions are reused as adapter indices, matching the position passed to the
        // listener when the item was clicked.
        textColorAdapter.setSelect(subtitlesBean.getColorPosition());

        textStrokeAdapter.setSelect(subtitlesBean.getFarmeColorPosition());

        textFillAdapter.setSelect(subtitlesBean.getBgColorPosition());

        // getAlign is used directly as an index, the inverse of the alignment click handler, so a
        // stored align of 2 highlights the third item.
        textAlignAdapter.setSelect(subtitlesBean.getAlign());
    }
}
