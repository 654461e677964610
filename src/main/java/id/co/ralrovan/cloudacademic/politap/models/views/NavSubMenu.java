/*
 * Describes one entry of a navigation submenu (a string id, a selected flag and a display label)
 * and supplies static factories that build the fixed entry lists for each menu section and role.
 * Each factory uses Android Resources only to resolve the labels from string resources. Every
 * entry starts unselected, and each call returns a new ArrayList, so callers can toggle selection
 * or reorder one list without touching another. Entries are told apart by id, whose values are the
 * ID_SUB_ constants.
 */
package id.co.ralrovan.cloudacademic.politap.models.views;

import android.content.res.Resources;

import id.co.ralrovan.cloudacademic.politap.R;

import java.util.ArrayList;
import java.util.List;

public class NavSubMenu
{
    /**
     * Each constant's value is exactly its own name, so an id read from an entry can be matched
     * against these fields with equals. The factories below use some of the constants directly and
     * spell others as identical literals.
     */
    public static final String  ID_SUB_STUDENT_CONSULTATION             = "ID_SUB_STUDENT_CONSULTATION";
    public static final String  ID_SUB_SCHEDULE_CLASS                   = "ID_SUB_SCHEDULE_CLASS";
    public static final String  ID_SUB_SCHEDULE_EXAM                    = "ID_SUB_SCHEDULE_EXAM";
    public static final String  ID_SUB_SCHEDULE_ACADEMIC                = "ID_SUB_SCHEDULE_ACADEMIC";
    public static final String  ID_SUB_SCHEDULE_TODO                    = "ID_SUB_SCHEDULE_TODO";
    public static final String  ID_SUB_QUISIONER                        = "ID_SUB_QUISIONER";
    public static final String  ID_SUB_ACADEMIC_LECTURE                 = "ID_SUB_ACADEMIC_LECTURE";
    public static final String  ID_SUB_ACADEMIC_GUARDIANSHIP            = "ID_SUB_ACADEMIC_GUARDIANSHIP";
    public static final String  ID_SUB_ACADEMIC_THESIS_GUIDANCE         = "ID_SUB_ACADEMIC_THESIS_GUIDANCE";
    public static final String  ID_SUB_ACADEMIC_PROJECT                 = "ID_SUB_ACADEMIC_PROJECT";
    public static final String  ID_SUB_ACADEMIC_GENERAL                 = "ID_SUB_ACADEMIC_GENERAL";
    public static final String  ID_SUB_ACADEMIC_PROJECT_GUIDANCE        = "ID_SUB_ACADEMIC_PROJECT_GUIDANCE";
    public static final String  ID_SUB_ACADEMIC_KRS                     = "ID_SUB_ACADEMIC_KRS";
    public static final String  ID_SUB_ACADEMIC_KHS                     = "ID_SUB_ACADEMIC_KHS";
    public static final String  ID_SUB_ACADEMIC_STATUS_SEMESTER         = "ID_SUB_ACADEMIC_STATUS_SEMESTER";
    public static final String  ID_SUB_ACADEMIC_REPEAT_SUBJECT          = "ID_SUB_ACADEMIC_REPEAT_SUBJECT";
    public static final String ID_SUB_ACADEMIC_TRANSCRIPT               = "ID_SUB_ACADEMIC_TRANSCRIPT";
    public static final String ID_SUB_ACADEMIC_FORUM                    = "ID_SUB_ACADEMIC_FORUM";
    public static final String ID_SUB_CONSULTATION                      = "ID_SUB_CONSULTATION";
    public static final String ID_SUB_ACADEMIC_LEARNING_PROGRESS        = "ID_SUB_ACADEMIC_LEARNING_PROGRESS";
    public static final String ID_SUB_ACADEMIC_GRADE_AND_PRESENCE       = "ID_SUB_ACADEMIC_GRADE_AND_PRESENCE";
    /**
     * Key that identifies the entry. The factories fill it with one of the ID_SUB_ values, but the
     * constructor and setId accept any string, including null.
     */
    private String              id;
    /**
     * Selection state of the entry; every factory starts it at false, and setChoosen is its only
     * setter.
     */
    private boolean             choosen;
    /**
     * Display label, already resolved to text by the factories rather than kept as a resource id,
     * so it keeps the text it had when the list was built.
     */
    private String              name;

    /**
     * Stores the three values as given, with no checks.
     */
    public NavSubMenu(String id, boolean choosen, String name)
    {
        this.id = id;
        this.choosen = choosen;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public boolean isChoosen()
    {
        return choosen;
    }

    public void setChoosen(boolean choosen)
    {
        this.choosen = choosen;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Single-entry schedule menu; its one entry has the same id and label as the third entry of
     * getSubMenusSchedule.
     */
    public static List<NavSubMenu> getSubMenusSchedulePakad(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu(ID_SUB_SCHEDULE_ACADEMIC, false, resources.getString(R.string.nav_schedule_academic)));
        return navSubMenuList;
    }

    /**
     * Four schedule entries in fixed order: class, exam, academic, then personal to-do. Any code
     * that picks entries by list position depends on this order.
     */
    public static List<NavSubMenu> getSubMenusSchedule(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        // These string literals equal ID_SUB_SCHEDULE_CLASS and the other constants character for
        // character, so matching getId() with equals works the same as for entries built from the
        // constants.
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_CLASS", false, resources.getString(R.string.nav_lecture_schedules)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_EXAM", false, resources.getString(R.string.nav_schedule_examination)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_ACADEMIC", false, resources.getString(R.string.nav_schedule_academic)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_TODO", false, resources.getString(R.string.nav_schedule_personal)));
        return navSubMenuList;
    }

    /**
     * Yields the first three entries of getSubMenusSchedule, in the same order, without the
     * personal to-do list; the two can be changed independently.
     */
    public static List<NavSubMenu> getSubMenusScheduleForParent(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_CLASS", false, resources.getString(R.string.nav_lecture_schedules)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_EXAM", false, resources.getString(R.string.nav_schedule_examination)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_SCHEDULE_ACADEMIC", false, resources.getString(R.string.nav_schedule_academic)));
        return navSubMenuList;
    }

    /**
     * Three academic entries (lecture, guardianship and thesis guidance), again with literal ids
     * equal to the matching constants.
     */
    public static List<NavSubMenu> getSubMenusAcademicForLecture(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu("ID_SUB_ACADEMIC_LECTURE", false, resources.getString(R.string.nav_academic_lecture)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_ACADEMIC_GUARDIANSHIP", false, resources.getString(R.string.nav_academic_guardianship)));
        navSubMenuList.add(new NavSubMenu("ID_SUB_ACADEMIC_THESIS_GUIDANCE", false, resources.getString(R.string.nav_academic_thesis_guidance)));
        return navSubMenuList;
    }

    /**
     * Two entries, forum then consultation. ID_SUB_CONSULTATION and ID_SUB_STUDENT_CONSULTATION
     * are different strings, so matching on one will not catch the other.
     */
    public static List<NavSubMenu> getSubMenusForumConsultationForLectureStudent(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_FORUM, false, resources.getString(R.string.nav_forum)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_CONSULTATION, false, resources.getString(R.string.nav_consultation)));
        return navSubMenuList;
    }

    /**
     * Nine academic entries in fixed order, from learning progress down to the questionnaire.
     * ID_SUB_ACADEMIC_PROJECT_GUIDANCE is paired here with the label
     * nav_academic_project_guidance_student.
     */
    public static List<NavSubMenu> getSubMenusAcademicForStudent(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_LEARNING_PROGRESS, false, resources.getString(R.string.nav_learning_progress)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_KRS, false, resources.getString(R.string.nav_krs)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_KHS, false, resources.getString(R.string.nav_khs)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_TRANSCRIPT, false, resources.getString(R.string.nav_transcript)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_GRADE_AND_PRESENCE, false, resources.getString(R.string.nav_grade_and_presence)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_PROJECT_GUIDANCE, false, resources.getString(R.string.nav_academic_project_guidance_student)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_STATUS_SEMESTER, false, resources.getString(R.string.nav_semester_status)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_REPEAT_SUBJECT, false, resources.getString(R.string.nav_repeat_subject_title)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_QUISIONER, false, resources.getString(R.string.nav_quisioner)));
        return navSubMenuList;
    }

    /**
     * Two entries, general then project. Neither id is used by any other factory in this class,
     * and ID_SUB_ACADEMIC_PROJECT is a different string from ID_SUB_ACADEMIC_PROJECT_GUIDANCE.
     */
    public static List<NavSubMenu> getSubMenusAcademicForParent(Resources resources)
    {
        List<NavSubMenu> navSubMenuList = new ArrayList<>();
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_GENERAL, false, resources.getString(R.string.nav_academic_general)));
        navSubMenuList.add(new NavSubMenu(ID_SUB_ACADEMIC_PROJECT, false, resources.getString(R.string.nav_academic_project)));
        return navSubMenuList;
    }
}
