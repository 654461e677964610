/*
 * Handles forum posts for one student group: a paged list filtered to that group, a post's detail,
 * likes, seen marks, comments, and creating, updating and deleting posts. periodId is the group
 * key: getAll sends it as the studentGroupId criterion, while like and getDetail send it as a
 * periodId field. Writes run the query and discard the reply, except sentComment, which returns
 * the raw reply string.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.Criterion;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.posts.Forum;

import java.io.File;
import java.util.Map;

public class ForumRepository extends Repository
{
    public ForumRepository(String token)
    {
        super(token);
    }

    /**
     * The String id is appended to the create path; data holds the form fields and files holds the
     * attachments sent with them.
     */
    public void create(Map<String, String> data, String id, Map<String, File> files)
    {
        requestQuery = new RequestQueryFactory<>("forum/create/" + id)
                .token(this.token)
                .data(data)
                .file(files)
                .build();
        requestQuery.execute();

    }

    public ActiveRecord getAll(String periodId, DataProvider dataProvider)
    {
        // A null provider is replaced by a new one, so the criterion below always has a provider
        // to go into.
        if (dataProvider == null)
            dataProvider = new DataProvider();

        // Drops any criteria the caller had set, so only the group filter reaches the server. The
        // caller's DataProvider is changed in place and keeps this single criterion after the
        // call.
        dataProvider.clearCriterion();
        dataProvider.addCriterion(new Criterion("studentGroupId", periodId));

        requestQuery = new RequestQueryFactory<>("forum", Forum.class)
                .token(this.token)
                .dataProvider(dataProvider)
                .build();
        return requestQuery.getActiveRecord();
    }

    public void like(int id, String periodId)
    {
        requestQuery = new RequestQueryFactory<>("forum/like/" + id)
                .token(this.token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();

        requestQuery.execute();
    }

    /**
     * The post id goes in the path, and the int userId is sent as text in the body; for example,
     * 42 is sent as "42".
     */
    public void seen(int id, int userId)
    {
        requestQuery = new RequestQueryFactory<>("forum/seen/" + id)
                .token(this.token)
                .data(new DataFactory().add("userId", String.valueOf(userId)).get())
                .build();

        requestQuery.execute();
    }

    /**
     * The int id is turned into text for the path, and periodId goes in the body; the reply is
     * read as one Forum through a cast.
     */
    public Forum getDetail(int id, String periodId)
    {
        requestQuery = new RequestQueryFactory<>("forum/detail/" + String.valueOf(id), Forum.class)
                .token(this.token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();

        requestQuery.execute();
        return (Forum) requestQuery.getOne();
    }

    /**
     * Unlike the other writes here, this returns the raw reply string so the caller can read what
     * the server sent back.
     */
    public String sentComment(int id, String comment)
    {
        requestQuery = new RequestQueryFactory<>("forum/create-comment/" + id)
                .token(this.token)
                .data(new DataFactory().add("comment", comment).get())
                .build();


        return requestQuery.getRawData();
    }

    public void deleteComment(int id)
    {
        requestQuery = new RequestQueryFactory<>("forum/delete-comment/" + id)
                .token(this.token)
                .build();
        requestQuery.execute();
    }

    public void delete(int id)
    {
        requestQuery = new RequestQueryFactory<>("forum/delete/" + id)
                .token(this.token)
                .build();
        requestQuery.execute();
    }

    public void update(Map<String, String> data, String id, Map<String, File> files)
    {
        requestQuery = new RequestQueryFactory<>("forum/update/" + id)
                .token(this.token)
                .data(data)
                .file(files)
                .build();

        requestQuery.execute();
    }
}
