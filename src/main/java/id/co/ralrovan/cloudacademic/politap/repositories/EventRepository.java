/*
 * Lists events page by page through a DataProvider, and creates, updates or deletes events with
 * the stored token. Create and update send form fields together with a map of files; delete sends
 * only the id in the path.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.posts.Event;

import java.io.File;
import java.util.Map;

public class EventRepository extends Repository
{
    public EventRepository(String token)
    {
        super(token);
    }

    /**
     * The DataProvider is passed on unchanged, unlike ForumRepository.getAll, which resets its
     * criteria first.
     */
    public ActiveRecord getEvent(DataProvider dataProvider)
    {
        requestQuery = new RequestQueryFactory<>("event/index", Event.class)
                .token(this.token)
                .dataProvider(dataProvider)
                .build();
        return requestQuery.getActiveRecord();

    }

    /**
     * The path carries no id, and execute only runs the request, so nothing about the created
     * event is returned.
     */
    public void create(Map<String, String> data, Map<String, File> files)
    {
        requestQuery = new RequestQueryFactory<>("event/create")
                .token(this.token)
                .data(data)
                .file(files)
                .build();
        requestQuery.execute();

    }

    /**
     * The event is addressed only by the int id in the path; the data and files maps carry the new
     * content.
     */
    public void update(int id, Map<String, String> data, Map<String, File> files)
    {
        requestQuery = new RequestQueryFactory<>("event/update/" + id)
                .token(this.token)
                .data(data)
                .file(files)
                .build();
        requestQuery.execute();
    }

    public void delete(int id)
    {
        requestQuery = new RequestQueryFactory<>("event/delete/" + id)
                .token(this.token)
                .build();

        requestQuery.execute();
    }
}
