/*
 * Callback given the NavMenu item that was clicked in a navigation menu.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import id.co.ralrovan.cloudacademic.politap.models.views.NavMenu;

public interface INavMenuListener {
    void onNavMenuClick(NavMenu navMenu);
}
