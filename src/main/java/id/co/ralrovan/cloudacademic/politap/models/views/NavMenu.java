/*
 * Builds the navigation drawer's top-level entries for each user role as NavMenu objects that the
 * expandable RecyclerView library treats as parents. Each static factory takes the Resources to
 * resolve labels and returns a fresh, ordered list. Entries with sub-menus get them from
 * NavSubMenu factories, while leaf entries carry null children. Entries are told apart by the
 * string ID constants, so handling code compares getId against them rather than against positions,
 * which shift when the change-role entry is added or omitted. The choosen flag is set per entry at
 * construction.
 */
package id.co.ralrovan.cloudacademic.politap.models.views;

import android.content.res.Resources;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import id.co.ralrovan.cloudacademic.politap.R;

import java.util.ArrayList;
import java.util.List;

public class NavMenu implements ParentListItem {
    /**
     * Each ID's value equals its constant name. Several are reused across roles with different
     * content: ID_ACADEMIC and ID_SCHEDULE carry role-specific sub-menus, and ID_PROFILE_LECTURE
     * also serves the pakad menu.
     */
    public static final String ID_DASHBOARD = "ID_DASHBOARD";
    public static final String ID_PROFILE_LECTURE = "ID_PROFILE_LECTURE";
    public static final String ID_PROFILE_STUDENT = "ID_PROFILE_STUDENT";
    public static final String ID_ANNOUNCEMENT = "ID_ANNOUNCEMENT";
    public static final String ID_SCHEDULE = "ID_SCHEDULE";
    public static final String ID_ACADEMIC = "ID_ACADEMIC";
    public static final String ID_CONSULTATION = "ID_CONSULTATION";
    public static final String ID_CHANGE_ROLE = "ID_CHANGE_ROLE";
    public static final String ID_SETTINGS = "ID_SETTINGS";
    public static final String ID_LOG_OUT = "ID_LOG_OUT";
    public static final String ID_ACADEMIC_PAKAD = "ID_ACADEMIC_PAKAD";
    public static final String ID_SCANQRCODE = "ID_SCANQRCODE";
    public static final String ID_FORUM_AND_CONSULTATION = "ID_FORUM_AND_CONSULTATION";
    public static final String ID_ACADEMIC_FORUM = "ID_ACADEMIC_FORUM";
    public static final String ID_QUISIONER = "ID_QUISIONER";
    public static final String ID_FINANCE = "ID_FINANCE";
    public static final String ID_CHOOSE_STUDENT = "ID_CHOOSE_STUDENT";

    private String id;
    /**
     * Selection state; the factories set it true only for the parent menu's choose-student entry.
     */
    private boolean choosen;
    private String name;
    /**
     * Drawable resource id shown beside the label.
     */
    private int icon;
    /**
     * Child entries for expansion; null for the leaf entries the factories build.
     */
    private List<NavSubMenu> navSubMenus;

    /**
     * Stores every argument as given; the sub-menu list is kept by reference, so later changes to
     * that list show up in this menu.
     */
    public NavMenu(String _id, boolean _choosen, String _name, int _icon, List<NavSubMenu> _navSubMenus) {
        id = _id;
        choosen = _choosen;
        name = _name;
        icon = _icon;
        navSubMenus = _navSubMenus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Every group starts collapsed, whichever role built it.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Hands the library the stored sub-menu list itself, which is null for leaf entries such as
     * settings or log out.
     */
    @Override
    public List<NavSubMenu> getChildItemList() {
        return navSubMenus;
    }

    public void setNavSubMenus(List<NavSubMenu> navSubMenus) {
        this.navSubMenus = navSubMenus;
    }

    /**
     * Pakad menu: dashboard, lecture profile, announcement, schedule with pakad sub-menus, pakad
     * academic, consultation, then settings and log out. With countRole 1 that is 8 entries; with
     * 2 or more, the change-role entry is inserted before settings, giving 9.
     */
    public static List<NavMenu> getMenuPakad(Resources resources, int countRole) {
        List<NavMenu> lsNavMenu = new ArrayList<>();

        lsNavMenu.add(new NavMenu(ID_DASHBOARD, false, resources.getString(R.string.nav_dashboard), R.drawable.ic_dashboard_24dp, null));
        lsNavMenu.add(new NavMenu(ID_PROFILE_LECTURE, false, resources.getString(R.string.nav_profile), R.drawable.ic_person_24dp, null));
        lsNavMenu.add(new NavMenu(ID_ANNOUNCEMENT, false, resources.getString(R.string.nav_announcement), R.drawable.ic_news_black_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SCHEDULE, false, resources.getString(R.string.nav_header_schedule), R.drawable.ic_action_calendar_day, NavSubMenu.getSubMenusSchedulePakad(resources)));
        lsNavMenu.add(new NavMenu(ID_ACADEMIC_PAKAD, false, resources.getString(R.string.nav_academic_pakad), R.drawable.ic_school_black_24dp, null));
        lsNavMenu.add(new NavMenu(ID_CONSULTATION, false, resources.getString(R.string.nav_consultation), R.drawable.ic_supervisor_account_black_24dp, null));
        // Zero, one or a negative count omits this entry; any count of 2 or more adds it once.
        if (countRole > 1)
            lsNavMenu.add(new NavMenu(ID_CHANGE_ROLE, false, resources.getString(R.string.nav_roles), R.drawable.ic_autorenew_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SETTINGS, false, resources.getString(R.string.nav_setting), R.drawable.ic_settings_24dp, null));
        lsNavMenu.add(new NavMenu(ID_LOG_OUT, false, resources.getString(R.string.nav_log_out), R.drawable.ic_exit_to_app_24dp, null));

        return lsNavMenu;
    }

    /**
     * Lecturer menu: the same frame as the pakad one, but schedule uses the general sub-menus,
     * academic uses ID_ACADEMIC with lecturer sub-menus, and consultation is replaced by the
     * combined forum-and-consultation group. It has 8 entries, or 9 when countRole exceeds 1.
     */
    public static List<NavMenu> getMenuLecture(Resources resources, int countRole) {
        List<NavMenu> lsNavMenu = new ArrayList<>();

        lsNavMenu.add(new NavMenu(ID_DASHBOARD, false, resources.getString(R.string.nav_dashboard), R.drawable.ic_dashboard_24dp, null));
        lsNavMenu.add(new NavMenu(ID_PROFILE_LECTURE, false, resources.getString(R.string.nav_profile), R.drawable.ic_person_24dp, null));
        lsNavMenu.add(new NavMenu(ID_ANNOUNCEMENT, false, resources.getString(R.string.nav_announcement), R.drawable.ic_news_black_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SCHEDULE, false, resources.getString(R.string.nav_header_schedule), R.drawable.ic_action_calendar_day, NavSubMenu.getSubMenusSchedule(resources)));
        lsNavMenu.add(new NavMenu(ID_ACADEMIC, false, resources.getString(R.string.nav_header_academic), R.drawable.ic_school_black_24dp, NavSubMenu.getSubMenusAcademicForLecture(resources)));
        lsNavMenu.add(new NavMenu(ID_FORUM_AND_CONSULTATION, false, resources.getString(R.string.nav_forum_and_consultation), R.drawable.ic_forum_24dp, NavSubMenu.getSubMenusForumConsultationForLectureStudent(resources)));
        if (countRole > 1)
            lsNavMenu.add(new NavMenu(ID_CHANGE_ROLE, false, resources.getString(R.string.nav_roles), R.drawable.ic_autorenew_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SETTINGS, false, resources.getString(R.string.nav_setting), R.drawable.ic_settings_24dp, null));
        lsNavMenu.add(new NavMenu(ID_LOG_OUT, false, resources.getString(R.string.nav_log_out), R.drawable.ic_exit_to_app_24dp, null));

        return lsNavMenu;
    }

    /**
     * Student menu takes no role count and never includes change role. It always has 10 entries,
     * adding the scan-QR-code and finance entries to the lecturer layout and using the student
     * profile and academic sub-menus.
     */
    public static List<NavMenu> getMenuStudent(Resources resources) {
        List<NavMenu> lsNavMenu = new ArrayList<>();

        lsNavMenu.add(new NavMenu(ID_DASHBOARD, false, resources.getString(R.string.nav_dashboard), R.drawable.ic_dashboard_24dp, null));
        lsNavMenu.add(new NavMenu(ID_PROFILE_STUDENT, false, resources.getString(R.string.nav_profile), R.drawable.ic_person_24dp, null));
        lsNavMenu.add(new NavMenu(ID_ANNOUNCEMENT, false, resources.getString(R.string.nav_announcement), R.drawable.ic_news_black_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SCHEDULE, false, resources.getString(R.string.nav_header_schedule), R.drawable.ic_action_calendar_day, NavSubMenu.getSubMenusSchedule(resources)));
        lsNavMenu.add(new NavMenu(ID_ACADEMIC, false, resources.getString(R.string.nav_header_academic), R.drawable.ic_school_black_24dp, NavSubMenu.getSubMenusAcademicForStudent(resources)));
        lsNavMenu.add(new NavMenu(ID_SCANQRCODE, false, resources.getString(R.string.nav_absensi_qrcode), R.drawable.ic_qrcode, null));
        lsNavMenu.add(new NavMenu(ID_FORUM_AND_CONSULTATION, false, resources.getString(R.string.nav_forum_and_consultation), R.drawable.ic_forum_24dp, NavSubMenu.getSubMenusForumConsultationForLectureStudent(resources)));
        lsNavMenu.add(new NavMenu(ID_FINANCE, false, resources.getString(R.string.nav_finances), R.drawable.ic_account_balance_wallet_black_24dp, null));
        lsNavMenu.add(new NavMenu(ID_SETTINGS, false, resources.getString(R.string.nav_setting), R.drawable.ic_settings_24dp, null));
        lsNavMenu.add(new NavMenu(ID_LOG_OUT, false, resources.getString(R.string.nav_log_out), R.drawable.ic_exit_to_app_24dp, null));

        return lsNavMenu;
    }

    /**
     * Parent menu starts at announcement and has no dashboard, profile or settings entries;
     * academic and schedule use parent sub-menus, and academic has a parent-specific label. It
     * holds 6 entries, or 7 with change role placed before log out.
     */
    public static List<NavMenu> getMenuParent(Resources resources, int countRole) {
        List<NavMenu> lsNavMenu = new ArrayList<>();

        lsNavMenu.add(new NavMenu(ID_ANNOUNCEMENT, false, resources.getString(R.string.nav_announcement), R.drawable.ic_news_black_24dp, null));
        // The only entry any factory builds with choosen set to true.
        lsNavMenu.add(new NavMenu(ID_CHOOSE_STUDENT, true, resources.getString(R.string.nav_choose_student), R.drawable.ic_person_24dp, null));
        lsNavMenu.add(new NavMenu(ID_ACADEMIC, false, resources.getString(R.string.nav_header_academic_parent), R.drawable.ic_school_black_24dp, NavSubMenu.getSubMenusAcademicForParent(resources)));
        lsNavMenu.add(new NavMenu(ID_SCHEDULE, false, resources.getString(R.string.nav_header_schedule), R.drawable.ic_action_calendar_day, NavSubMenu.getSubMenusScheduleForParent(resources)));
        lsNavMenu.add(new NavMenu(ID_FINANCE, false, resources.getString(R.string.nav_finances), R.drawable.ic_account_balance_wallet_black_24dp, null));
        // Same countRole rule as the other menus: added only for counts above 1.
        if (countRole > 1)
            lsNavMenu.add(new NavMenu(ID_CHANGE_ROLE, false, resources.getString(R.string.nav_roles), R.drawable.ic_autorenew_24dp, null));
        lsNavMenu.add(new NavMenu(ID_LOG_OUT, false, resources.getString(R.string.nav_log_out), R.drawable.ic_exit_to_app_24dp, null));

        return lsNavMenu;
    }
}
