/*
 * Wires MineFragment's views and clicks. Three plain fields are looked up directly. Eight views,
 * one for each id in the fragment's @OnClick list, get a listener that forwards to onViewClicked;
 * four of them also fill fields, and the rest are kept only here. Every clickable view is held in
 * a field so unbind can remove its listener. unbind also nulls the fragment's fields and throws if
 * run a second time.
 */
package com.az.kyks.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * One field per clickable view. The fragment keeps no reference to the four layout rows, so
     * without these fields unbind could not reach them.
     */
    private View avatarView;
    private View loginView;
    private View historyView;
    private View clearCacheView;
    private View modifyPwdView;
    private View supportView;
    private View aboutView;
    private View exitView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView and castView split the lookup so the same View can be assigned to the
        // field and also given the click listener. The message names both uses in case the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.id_img_avatar, "field 'idImgAvatar' and method 'onViewClicked'");
        fragment.idImgAvatar = Utils.castView(view, R.id.id_img_avatar, "field 'idImgAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener drops any click that arrives before clicks are re-enabled on
        // the main thread after the previous one, so a double tap runs onViewClicked once. The
        // flag is shared across these listeners, so a tap on another view in that window is
        // dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_login, "field 'idTvLogin' and method 'onViewClicked'");
        fragment.idTvLogin = Utils.castView(view, R.id.id_tv_login, "field 'idTvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // These three views have no click handler, so each is looked up and cast in one call.
        fragment.idTvNickname = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname, "field 'idTvNickname'", TextView.class);
        fragment.idVs = Utils.findRequiredViewAsType(source, R.id.id_vs, "field 'idVs'", ViewSwitcher.class);
        fragment.idTvCacheSize = Utils.findRequiredViewAsType(source, R.id.id_tv_cache_size, "field 'idTvCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_exit, "field 'idTvExit' and method 'onViewClicked'");
        fragment.idTvExit = Utils.castView(view, R.id.id_tv_exit, "field 'idTvExit'", TextView.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // From here on, the four rows have no field in the fragment, only a listener.
        view = Utils.findRequiredView(source, R.id.id_ll_history, "method 'onViewClicked'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_modify_pwd, "method 'onViewClicked'");
        modifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_support, "method 'onViewClicked'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idImgAvatar = null;
        target.idTvLogin = null;
        target.idTvNickname = null;
        target.idVs = null;
        target.idTvCacheSize = null;
        target.idTvExit = null;

        // Listeners are removed before the views are dropped, so the views no longer hold the
        // anonymous listeners that reference the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
