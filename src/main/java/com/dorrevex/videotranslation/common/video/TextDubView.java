/*
 * Shows the dubbing voice picker for subtitles: a horizontal row of voice categories and a
 * horizontal row of voices for the chosen one. It loads data as soon as it is built and again
 * whenever a category is tapped. The category row is filled only once, from the first response
 * that has categories, and each response replaces the voice row. The hosting context must be a
 * BaseActivity, since requests are registered with it and it is cast to that type.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.RecyclerUtils;
import com.dorrevex.videotranslation.common.frame.common.RequestUtitls;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.common.video.adapter.TextDubAdapter;
import com.dorrevex.videotranslation.common.video.adapter.TextVoiceAdapter;
import com.dorrevex.videotranslation.common.video.event.EditTextEvent;
import com.dorrevex.videotranslation.db.bean.SubtitlesVoiceBean;
import com.dorrevex.videotranslation.db.bean.TimbreCategoryBean;
import com.dorrevex.videotranslation.http.SubtitlesHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.util.ArrayList;

public class TextDubView extends LinearLayout {
    RecyclerView rv_tvoice_title;
    RecyclerView rv_subtitles_voice;
    TextDubAdapter textDubAdapter;
    TextVoiceAdapter textVoiceAdapter;
    /**
     * Category whose voices are shown; 0 until a category is tapped.
     */
    int categoryId = 0;

    public TextDubView(Context context) {
        super(context);
        initView();
    }

    public TextDubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextDubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_dub, this);
        rv_tvoice_title = (RecyclerView) view.findViewById(R.id.rv_tvoice_title);
        rv_subtitles_voice = (RecyclerView) view.findViewById(R.id.rv_subtitles_voice);
        rv_tvoice_title.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textDubAdapter = new TextDubAdapter(new ArrayList<>());
        rv_tvoice_title.setAdapter(textDubAdapter);
        rv_subtitles_voice.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textVoiceAdapter = new TextVoiceAdapter(new ArrayList<>());
        rv_subtitles_voice.setAdapter(textVoiceAdapter);

        initListener();
        initRequest();
    }

    public void initListener() {
        textDubAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                TimbreCategoryBean timbreCategoryBean = (TimbreCategoryBean) baseQuickAdapter.getItem(i);
                categoryId = timbreCategoryBean.getId();
                textDubAdapter.setSelect(categoryId);
                initRequest();
            }
        });
    }

    /**
     * Clears the voice row, shows loading and requests voices for categoryId.
     */
    public void initRequest() {
        textVoiceAdapter.setList(new ArrayList<>());
        RequestUtitls.requestLoading(textVoiceAdapter, (BaseActivity) getContext());
        // Captured so a reply for a category that was replaced by a later tap is ignored rather
        // than overwriting the newer list.
        final int requestCategoryId = categoryId;
        ((BaseActivity) getContext()).addHttp(SubtitlesHttp.get().subtitlesVoiceGet(categoryId, new HttpCallBack<SubtitlesVoiceBean>() {
            @Override
            public void onSuccess(SubtitlesVoiceBean result) {
                if (requestCategoryId != categoryId)
                    return;
                // Categories come with each reply but are set only while the row is empty, so
                // reloads do not reset the category row or its selection.
                if (result.categoryList.size() > 0 && textDubAdapter.getData().size() == 0)
                    textDubAdapter.setList(result.categoryList);
                textVoiceAdapter.setList(result.voiceList);
                // An empty voice list shows a placeholder view instead of a blank row.
                if (textVoiceAdapter.getData().size() == 0) {
                    textVoiceAdapter.setHeaderWithEmptyEnable(true);
                    textVoiceAdapter.setEmptyView(RecyclerUtils.getEmpty_view((BaseActivity) getContext(), rv_subtitles_voice, 0, R.drawable.icon_placeholder_null));
                }
            }

            @Override
            public void onFailure(String failuer) {
                if (requestCategoryId != categoryId)
                    return;
                textVoiceAdapter.setUseEmpty(true);
                // Failure shows an error view whose retry repeats the request for the current
                // category.
                textVoiceAdapter.setEmptyView(RecyclerUtils.getFailload_view(failuer, (BaseActivity) getContext(), new RecyclerUtils.RecyclerCallbackInterFace() {
                    @Override
                    public void retry() {
                        initRequest();
                    }
                }));
            }
        }));
    }

    /**
     * Passes the sticker manager to the voice adapter, which uses it when a voice is chosen.
     */
    public void setSubtitlesUtils(SubtitlesUtils subtitlesUtils) {
        textVoiceAdapter.setSubtitlesUtils(subtitlesUtils);
    }

    /**
     * Marks the voice matching the event's voice id as chosen, clears any playing mark with -1 and
     * redraws the row.
     */
    public void setTextStyle(EditTextEvent event) {
        textVoiceAdapter.setTimbreId(event.getVoiceId());
        textVoiceAdapter.setPlayId(-1);
        textVoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the playing mark without redrawing.
     */
    public void init(){
        textVoiceAdapter.setPlayId(-1);
    }
}
