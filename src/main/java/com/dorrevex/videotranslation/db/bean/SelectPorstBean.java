/*
 * Groups the adverts returned for one ad type in a list.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectPorstBean {

    public int adType;

    public List<AdvertBean> porstList = new ArrayList<>();
}
