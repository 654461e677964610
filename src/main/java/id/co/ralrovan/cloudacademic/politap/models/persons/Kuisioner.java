/*
 * Holds a Kuisioner as an id and a quiz text; the no-argument constructor leaves both null, while
 * the two-argument one sets them together.
 */
package id.co.ralrovan.cloudacademic.politap.models.persons;

public class Kuisioner {
    private String id;
    private String quiz;

    public Kuisioner() {

    }

    public Kuisioner(String id, String quiz) {
        this.id = id;
        this.quiz = quiz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }
}
