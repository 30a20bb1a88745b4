/*
 * Binds the news-item screen's views to fields of a NewsItemActivity and wires six clickable views
 * to its click handler. The constructor looks up each view by id in the source view and assigns it
 * to the target's field. For the six clickable views it also keeps its own reference, so the
 * listener can be detached later. unbind() clears every field it set on the target after the base
 * class unbinds, then removes the listeners from the six held views.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;
import com.smart.jinzhong.views.MylistView;

/**
 * The type parameter lets subclasses of NewsItemActivity reuse the same binding. The six View
 * fields hold only the views that received a click listener, since the other views have nothing to
 * detach in unbind().
 */
public class NewsItemActivity_ViewBinding<T extends NewsItemActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131296490;
    private View view2131297167;
    private View view2131296816;
    private View view2131296953;
    private View view2131296430;
    private View view2131296820;

    /**
     * Each lookup uses the required form, so a missing id or a view of the wrong class makes
     * construction fail with an exception that names the field from the description string,
     * instead of leaving a null field.
     */
    public NewsItemActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.newsLeftImage = Utils.findRequiredViewAsType(source, R.id.news_left_image, "field 'newsLeftImage'", ImageView.class);
        target.newsTextTitle = Utils.findRequiredViewAsType(source, R.id.news_text_title, "field 'newsTextTitle'", TextView.class);
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
        target.newsFrom = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'newsFrom'", TextView.class);
        target.plLv = Utils.findRequiredViewAsType(source, R.id.news_pl_lv, "field 'plLv'", MylistView.class);
        // The view is found once as a plain View and then cast for the field, so the same object
        // serves as both the field value and the listener holder.
        view2131297167 = Utils.findRequiredView(source, R.id.v_tool_bar, "field 'vToolBar' and method 'onViewClicked'");
        target.vToolBar = Utils.castView(view2131297167, R.id.v_tool_bar, "field 'vToolBar'", TextView.class);
        // Clicks go through a debouncing listener, which ignores a second click that arrives
        // before the first has been dispatched. The clicked view is passed on so onViewClicked can
        // branch on its id.
        view2131297167.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131296816 = Utils.findRequiredView(source, R.id.pingLun, "field 'pingLun' and method 'onViewClicked'");
        target.pingLun = Utils.castView(view2131296816, R.id.pingLun, "field 'pingLun'", TextView.class);
        view2131296816.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131296953 = Utils.findRequiredView(source, R.id.shouCang, "field 'shouCang' and method 'onViewClicked'");
        target.shouCang = Utils.castView(view2131296953, R.id.shouCang, "field 'shouCang'", TextView.class);
        view2131296953.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131296430 = Utils.findRequiredView(source, R.id.dianzan, "field 'dianzan' and method 'onViewClicked'");
        target.dianzan = Utils.castView(view2131296430, R.id.dianzan, "field 'dianzan'", TextView.class);
        view2131296430.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.plLvLay = Utils.findRequiredViewAsType(source, R.id.pl_lv_lay, "field 'plLvLay'", LinearLayout.class);
        view2131296490 = Utils.findRequiredView(source, R.id.fenxiang, "field 'fenxiang' and method 'onViewClicked'");
        target.fenxiang = Utils.castView(view2131296490, R.id.fenxiang, "field 'fenxiang'", TextView.class);
        view2131296490.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.plLay = Utils.findRequiredViewAsType(source, R.id.pl_lay, "field 'plLay'", LinearLayout.class);
        view2131296820 = Utils.findRequiredView(source, R.id.pl_tv, "field 'plTv', method 'onViewClicked', and method 'onViewClicked'");
        target.plTv = Utils.castView(view2131296820, R.id.pl_tv, "field 'plTv'", TextView.class);
        // This listener dispatches twice for one click: first to onViewClicked with the view, then
        // to the no-argument onViewClicked, in that order.
        view2131296820.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
                target.onViewClicked();
            }
        });
        target.newsTitle2 = Utils.findRequiredViewAsType(source, R.id.news_title2, "field 'newsTitle2'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local because the field writes below run after super.unbind(),
        // which handles the base class's own bindings.
        T target = this.target;
        super.unbind();

        target.text = null;
        target.newsLeftImage = null;
        target.newsTextTitle = null;
        target.newsTitle = null;
        target.newsFrom = null;
        target.plLv = null;
        target.vToolBar = null;
        target.pingLun = null;
        target.shouCang = null;
        target.dianzan = null;
        target.tvTitle = null;
        target.plLvLay = null;
        target.fenxiang = null;
        target.plLay = null;
        target.plTv = null;
        target.newsTitle2 = null;

        // Each listener is set to null before its held reference is dropped, so the view no longer
        // keeps the anonymous listener, and through it the activity, reachable.
        view2131297167.setOnClickListener(null);
        view2131297167 = null;
        view2131296816.setOnClickListener(null);
        view2131296816 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
        view2131296820.setOnClickListener(null);
        view2131296820 = null;
    }
}
