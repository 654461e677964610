/*
 * Sends guardianship requests for KRS: listing students, set-krs, the aju-validasi flag, adding
 * items to a KRS, and the validasiCetakKRS check. Every call except getStudents runs the query and
 * discards the reply, and the methods that put an id in the path pass it through
 * Strings.nullToEmpty first.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.util.List;

public class GuardianshipRepository extends Repository
{
    public GuardianshipRepository(String token)
    {
        super(token);
    }

    public List<Student> getStudents(String periodId)
    {
        // periodId is used as the entire endpoint path rather than being appended to a
        // guardianship prefix, so the caller passes the full path.
        requestQuery = new RequestQueryFactory<>(periodId, Student.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }

    public void setKRS(String periodId)
    {
        requestQuery = new RequestQueryFactory<>("guardianship/set-krs/" + Strings.nullToEmpty(periodId))
                .token(this.token)
                .build();
        requestQuery.execute();
    }

    public void setAjuValidasi(String personId, boolean isAjuValidasi)
    {
        // true becomes the flag "aju" and false becomes "batalaju", so only these two values can
        // be sent.
        String flag = isAjuValidasi ? "aju" : "batalaju";
        requestQuery = new RequestQueryFactory<>("guardianship/set-aju-validasi/" + Strings.nullToEmpty(personId))
                .token(this.token)
                .data(new DataFactory().add("flag",flag).get())
                .build();
        requestQuery.execute();
    }

    /**
     * courseClassIdsString is sent as is under studentGroupIds, the same field that addItemKRSList
     * fills by joining a list.
     */
    public void addItemKRS(String courseClassIdsString, String periodId)
    {
        requestQuery = new RequestQueryFactory<>("guardianship/add-item-krs/" + Strings.nullToEmpty(periodId))
                .token(this.token)
                .data(new DataFactory().add("studentGroupIds", courseClassIdsString).get())
                .build();
        requestQuery.execute();
    }

    public void addItemKRSList(List<String> courseClassIdsString, String periodId)
    {
        // Strings.join with "," turns a list such as ["12", "15"] into "12,15", which is the same
        // studentGroupIds value addItemKRS would send for that string.
        requestQuery = new RequestQueryFactory<>("guardianship/add-item-krs/" + Strings.nullToEmpty(periodId))
                .token(this.token)
                .data(new DataFactory().add("studentGroupIds", Strings.join(courseClassIdsString, ",")).get())
                .build();
        requestQuery.execute();

    }

    /**
     * Sends only the token, with no data and no path id, and does not read the reply.
     */
    public void checkCetakKRS()
    {
        requestQuery = new RequestQueryFactory<>("guardianship/validasiCetakKRS/")
                .token(this.token)
                .build();

        requestQuery.execute();
    }
}
