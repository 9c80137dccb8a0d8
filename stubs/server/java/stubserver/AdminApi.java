/* Stand-in for the shop admin API and image storage (see StubServer). */
package stubserver;

public class AdminApi {

    public AdminApi(StubServer server) {
    }
}
