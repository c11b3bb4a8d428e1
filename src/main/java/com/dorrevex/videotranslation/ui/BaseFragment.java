/*
 * Lazy-loading base fragment: `initData` runs once, and only after the view is ready and the
 * fragment is visible to the user. `onActivityCreated` and `setUserVisibleHint` each set one flag
 * and then try `prepareFetchData`, so whichever arrives second triggers the load. Registered
 * disposables are disposed in `onDestroy`.
 */
package com.dorrevex.videotranslation.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected boolean isViewInitiated;//是否初始化
    protected boolean isVisibleToUser;//是否显示
    protected boolean isDataInitiated;//是否数据初始化
    protected List<Disposable> httpList = new ArrayList<>();
    public boolean isManage, isAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public void initRequest() {
        // The base version only disposes outstanding requests.
        clearHttpList();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Example: if the hint becomes true first, this returns false because the view is not ready.
     * `onActivityCreated` then returns true and calls `initData`. Later calls return false unless
     * `forceUpdate` is true. The flag is set before `initData`, so a call made from inside
     * `initData` does not load twice.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            isDataInitiated = true;
            initData();

            return true;
        }
        return false;
    }

    public void addHttp(Disposable disposable) {
        httpList.add(disposable);
    }

    public void clearHttpList() {
        for (Disposable disposable : httpList) {
            disposable.dispose();
        }
        httpList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearHttpList();
    }

    public void delete() {

    }

    public void isManage(boolean isManage) {
    }

    public void isAll(boolean isAll) {
    }


}
