// Stand-in for the store's billing client, not the real library.
package q1;

/** Owned purchases query parameters. */
public class h_2 {
	public static a_2 a() {
		return new a_2();
	}

	public static class a_2 {
		// The store sells subscriptions alone, so the type changes nothing.
		public a_2 b(String type) {
			return this;
		}

		public h_2 a() {
			return new h_2();
		}
	}
}
