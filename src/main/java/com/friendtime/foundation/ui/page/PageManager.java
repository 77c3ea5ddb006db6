/*
 * Keeps the pages of one container as a back stack of BasePage objects. addPage pauses the shown
 * page and pushes it. replacePage and previousPage pause and detach it instead. Every path ends in
 * show, which makes the new page the container's only view and then calls attach and onResume on
 * it.
 */
package com.friendtime.foundation.ui.page;

import android.view.ViewGroup;

import java.util.Stack;

/**
 * The pages of one host, shown one at a time in its container. The stack holds the pages under the
 * one shown.
 */
public class PageManager {

    private final ViewGroup container;
    private final Stack<BasePage> stack = new Stack<>();
    private BasePage current;

    public PageManager(ViewGroup container) {
        this.container = container;
    }

    public void addPage(BasePage page) {
        if (current != null) {
            current.onPause();
            stack.push(current);
        }
        show(page);
    }

    /**
     * The replaced page is detached and not pushed, so the stack below stays as it was.
     */
    public void replacePage(BasePage page) {
        if (current != null) {
            current.onPause();
            current.onDetach();
        }
        show(page);
    }

    public void clearTopPage(BasePage page) {
        detachAll();
        show(page);
    }

    public void previousPage() {
        if (stack.isEmpty()) {
            return;
        }
        // current is non-null here, because addPage pushes only while a page is shown, and
        // detachAll clears the stack together with current.
        current.onPause();
        current.onDetach();
        show(stack.pop());
    }

    /**
     * Null when no page lies below, which is the case where previousPage does nothing.
     */
    public BasePage getPreviousPage() {
        return stack.isEmpty() ? null : stack.peek();
    }

    /**
     * Returns the live stack, not a copy, so changes made by a caller change what previousPage
     * pops.
     */
    public Stack<BasePage> getStack() {
        return stack;
    }

    public BasePage getCurrentPage() {
        return current;
    }

    /** Detaches every page, when the host closes. */
    public void detachAll() {
        if (current != null) {
            current.onPause();
            current.onDetach();
            current = null;
        }
        while (!stack.isEmpty()) {
            // Stacked pages were paused when pushed, so they only get onDetach.
            stack.pop().onDetach();
        }
    }

    private void show(BasePage page) {
        current = page;
        // Clearing first leaves the new page's view as the container's only child.
        container.removeAllViews();
        container.addView(page.pageView);
        page.attach();
        page.onResume();
    }
}
