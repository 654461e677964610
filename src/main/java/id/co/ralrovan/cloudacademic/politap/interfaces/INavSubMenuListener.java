/*
 * Callback given the NavSubMenu item that was clicked in a navigation menu.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import id.co.ralrovan.cloudacademic.politap.models.views.NavSubMenu;

public interface INavSubMenuListener {
    void onNavSubMenuClick(NavSubMenu navSubMenu);
}
