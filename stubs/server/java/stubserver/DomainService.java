/* Stand-in for the web-view shell's domain service (see StubServer). */
package stubserver;

public class DomainService {

    public DomainService(StubServer server) {
    }
}
