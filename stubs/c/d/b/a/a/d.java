package c.d.b.a.a;

import java.util.HashSet;

/**
 * Stand-in for the ad SDK's ad request (ads are not rebuilt here): it only holds the test device
 * ids that SaveImageActivity adds through its builder, {@link a_2}.
 */
public class d {
    public final HashSet<String> d = new HashSet<>();

    /** Stand-in for the ad request's builder. */
    public static class a_2 {
        public final d a = new d();

        public d a() {
            return a;
        }
    }
}
