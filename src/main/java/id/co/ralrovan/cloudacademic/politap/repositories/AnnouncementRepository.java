/*
 * Fetches announcements with the stored token, either as a paged ActiveRecord driven by a caller's
 * DataProvider or as a plain list for the dashboard.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.posts.Announcement;

import java.util.List;

public class AnnouncementRepository extends Repository
{
    public AnnouncementRepository(String token)
    {
        super(token);
    }

    /**
     * Paging and criteria come from the caller's DataProvider, and the result is wrapped in an
     * ActiveRecord rather than returned as a list.
     */
    public ActiveRecord getAll(DataProvider dataProvider)
    {
        requestQuery = new RequestQueryFactory<>("announcement", Announcement.class)
                .token(this.token)
                .dataProvider(dataProvider)
                .build();
        return requestQuery.getActiveRecord();
    }

    /**
     * No DataProvider is attached, so the endpoint's whole reply comes back as one list of
     * Announcement objects.
     */
    public List<Announcement> getForDashboard()
    {
        requestQuery = new RequestQueryFactory<>("announcement/getForDashboard/", Announcement.class)
                .token(this.token)
                .build();

        return requestQuery.getMany();
    }
}
