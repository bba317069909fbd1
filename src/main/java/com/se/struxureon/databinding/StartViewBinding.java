/*
 * Holds typed references to the start_view layout's views and keeps an included toolbar binding in
 * step with it. The static tables tell mapBindings which array slot each view lands in, and the
 * constructor casts those slots into the public fields before marking everything dirty. The layout
 * binds no variables of its own, so a binding pass only clears its flag and runs the toolbar
 * binding, and the pending-work check also asks the toolbar.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.views.LockableDrawerLayout;

public class StartViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView bannerSubtitle;
    public final TextView bannerTitle;
    public final BottomNavigationViewEx bottomNavigation;
    public final FrameLayout contentFrame;
    public final LinearLayout gatewayBanner;
    public final View mainFullscreenBlur;
    public final ToolbarBinding mainToolbar;
    public final RelativeLayout startViewContentFrameWrapper;
    public final LockableDrawerLayout startViewDrawer;
    public final ProgressBar startViewProgressBar;
    private long mDirtyFlags;

    static {
      // Ten slots, matching the count given to mapBindings. Slot 1, the content frame wrapper,
      // contains the toolbar layout, and that layout's binding goes into slot 2.
      sIncludes = new IncludedLayouts(10);
      sIncludes.setIncludes(1, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
      // Maps each view's resource id to its slot. Slots 0 to 2 are not in this table; they come
      // through sIncludes and the tags cleared in the constructor.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.start_view_progress_bar, 3);
      sViewsWithIds.put(R.id.gateway_banner, 4);
      sViewsWithIds.put(R.id.bannerTitle, 5);
      sViewsWithIds.put(R.id.bannerSubtitle, 6);
      sViewsWithIds.put(R.id.content_frame, 7);
      sViewsWithIds.put(R.id.bottom_navigation, 8);
      sViewsWithIds.put(R.id.main_fullscreen_blur, 9);
    }

    public StartViewBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The array is indexed by the slot numbers from the static tables, so each cast below
        // depends on those numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, StartViewBinding.sIncludes, StartViewBinding.sViewsWithIds);
        this.bannerSubtitle = (TextView)bindings[6];
        this.bannerTitle = (TextView)bindings[5];
        this.bottomNavigation = (BottomNavigationViewEx)bindings[8];
        this.contentFrame = (FrameLayout)bindings[7];
        this.gatewayBanner = (LinearLayout)bindings[4];
        this.mainFullscreenBlur = (View)bindings[9];
        this.mainToolbar = (ToolbarBinding)bindings[2];
        this.setContainedBinding(this.mainToolbar);
        this.startViewContentFrameWrapper = (RelativeLayout)bindings[1];
        // Clears the tag that mapBindings read for this view.
        this.startViewContentFrameWrapper.setTag((Object)null);
        this.startViewDrawer = (LockableDrawerLayout)bindings[0];
        this.startViewDrawer.setTag((Object)null);
        this.startViewProgressBar = (ProgressBar)bindings[3];
        this.setRootTag(root);
        // Replaces the initial -1 with flag 2 and schedules the first binding pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class sets. Any non-zero value makes hasPendingBindings
            // report true.
            this.mDirtyFlags = 2L;
        }
        this.mainToolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // This layout's own flags are clear, so pending work can only come from the included
        // toolbar.
        return this.mainToolbar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With no variables here, a pass consists of clearing the flags and running the toolbar
        // binding.
        executeBindingsOn(this.mainToolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static StartViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. Any other tag, including null,
        // throws with the tag in the message.
        if ("layout/start_view_0".equals(view.getTag())) {
            return new StartViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
