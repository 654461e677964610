/*
 * Connects MainActivity's view fields and click handlers to its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each required view by resource id in the given
 * source, casts it to the type of the target field and stores it. For the seven buttons it also
 * installs a debouncing click listener that forwards to the matching handler method on the target.
 * unbind clears every field that bind set, so bind must run once the layout exists and unbind only
 * after bind.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class MainActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.MainActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target,
			Object source) {
		// One view variable is reused for every lookup, so each result is cast and assigned before
		// the next lookup overwrites it.
		View view;
		// findRequiredView throws when the id is not found in source, and the quoted description,
		// naming the field and any handler method, goes into that error; a layout lacking any of
		// these ids stops binding at that point, leaving later fields unset.
		view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawer'");
		target.drawer = finder.castView(view, R.id.drawerLayout, "field 'drawer'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.btNavDashboard, "field 'btNavDashboard' and method 'setBtNavDashboardClick'");
		target.btNavDashboard = finder.castView(view, R.id.btNavDashboard, "field 'btNavDashboard'");
		// The debouncing listener ignores clicks that arrive while an earlier click is still being
		// handled, so a quick double tap reaches setBtNavDashboardClick once; the same holds for
		// the other six button listeners below.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtNavDashboardClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btNavNews, "field 'btNavNews' and method 'setBtNavNewsClick'");
		target.btNavNews = finder.castView(view, R.id.btNavNews, "field 'btNavNews'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtNavNewsClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btNavEvent, "field 'btNavEvent' and method 'setBtNavEventClick'");
		target.btNavEvent = finder.castView(view, R.id.btNavEvent, "field 'btNavEvent'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtNavEventClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btNavConsultation, "field 'btNavConsultation' and method 'setBtNavConsultationClick'");
		target.btNavConsultation = finder.castView(view, R.id.btNavConsultation, "field 'btNavConsultation'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtNavConsultationClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btNavForum, "field 'btNavForum' and method 'setBtNavForumClick'");
		target.btNavForum = finder.castView(view, R.id.btNavForum, "field 'btNavForum'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtNavForumClick();
				}
			});
		view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
		target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
		view = finder.findRequiredView(source, R.id.toolbarMenuBar, "field 'toolbarMenubar'");
		target.toolbarMenubar = finder.castView(view, R.id.toolbarMenuBar, "field 'toolbarMenubar'");
		view = finder.findRequiredView(source, R.id.vMenuBarShadow, "field 'vMenuBarShadow'");
		// vMenuBarShadow is declared as a plain View, so the found view is stored as is, without
		// castView.
		target.vMenuBarShadow = view;
		view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
		target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
		view = finder.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'setBtSearchClick'");
		target.btSearch = finder.castView(view, R.id.btSearch, "field 'btSearch'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtSearchClick();
				}
			});
		view = finder.findRequiredView(source, R.id.btPeriod, "field 'btPeriod' and method 'setBtPeriodClick'");
		target.btPeriod = finder.castView(view, R.id.btPeriod, "field 'btPeriod'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View view) {
					target.setBtPeriodClick();
				}
			});
		view = finder.findRequiredView(source, R.id.etSearchKeyword, "field 'etSearchKeyword'");
		target.etSearchKeyword = finder.castView(view, R.id.etSearchKeyword, "field 'etSearchKeyword'");
		view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
		target.tvToolbarTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
	}

	/**
	 * Setting every bound field to null lets the views be garbage collected while the activity
	 * object is still referenced; any code that reads these fields after unbind sees null.
	 */
	@Override
	public void unbind(T target) {
		target.drawer = null;
		target.toolbar = null;
		target.tabLayout = null;
		target.progressBar = null;
		target.btNavDashboard = null;
		target.btNavNews = null;
		target.btNavEvent = null;
		target.btNavConsultation = null;
		target.btNavForum = null;
		target.frameLayout = null;
		target.toolbarMenubar = null;
		target.vMenuBarShadow = null;
		target.appBarLayout = null;
		target.btSearch = null;
		target.btPeriod = null;
		target.etSearchKeyword = null;
		target.tvToolbarTitle = null;
	}
}
