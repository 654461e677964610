/*
 * Posts device data to two device endpoints by calling RequestManager directly rather than
 * building a RequestQueryFactory query, and wraps each raw reply string in a ResponseManager for
 * the caller.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import id.co.ralrovan.cloudacademic.politap.commons.cores.RequestManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.ResponseManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.UrlManager;

import java.util.Map;

public class DeviceRepository extends Repository
{
    /**
     * The int personId is appended to the register path, and the contents map is sent as given.
     */
    public ResponseManager sendRegIdDevice(int personId, Map<String, String> contents)
    {
        String result = RequestManager.build(UrlManager.build("device/register-id//"+personId), contents);
        return new ResponseManager(result);
    }

    public ResponseManager sendRegIdDevice(Map<String, String> contents)
    {
        // Takes no person id; the contents map alone is sent to the update-by-secure-id path.
        String result = RequestManager.build(UrlManager.build("device/update-by-secure-id"), contents);
        return new ResponseManager(result);
    }
}
