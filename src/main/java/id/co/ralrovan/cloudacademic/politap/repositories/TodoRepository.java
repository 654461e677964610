/*
 * Wraps the to-do endpoints: a list read through a caller-supplied path and DataProvider, plus
 * create, update, delete and finish by id. Each method builds a RequestQueryFactory with the
 * token, stores it in the inherited requestQuery field and runs it at once.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.ActiveRecord;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.DataProvider;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;

import java.util.Map;

public class TodoRepository extends Repository {
    public TodoRepository(String token) {
        super(token);
    }

    /**
     * The data argument is used as the endpoint path itself, not as a field. The DataProvider is
     * handed to the query builder.
     */
    public ActiveRecord getTodo(DataProvider dataProvider, String data) {
        this.requestQuery = new RequestQueryFactory<Todo>(data, Todo.class)
                .token(token)
                .dataProvider(dataProvider)
                .build();
        return this.requestQuery.getActiveRecord();
    }

    public Todo create(Map<String, String> data) {
        this.requestQuery = new RequestQueryFactory<Todo>("todo/create", Todo.class)
                .token(token)
                .data(data)
                .build();
        return (Todo) this.requestQuery.getOne();
    }

    public void update(int id, Map<String, String> data) {
        this.requestQuery = new RequestQueryFactory<Todo>("todo/update/" + String.valueOf(id))
                .token(token)
                .data(data)
                .build();
        this.requestQuery.execute();
    }

    public void delete(int id) {
        this.requestQuery = new RequestQueryFactory<Todo>("todo/delete/" + String.valueOf(id))
                .token(token)
                .build();
        this.requestQuery.execute();
    }

    public void setFinish(int id) {
        this.requestQuery = new RequestQueryFactory<Todo>("todo/set-finish/" + String.valueOf(id))
                .token(token)
                .build();
        this.requestQuery.execute();
    }

}
