package lv.lu.mii.repository.networkrepository;

/**
 * Savienojums, kas pats neko nedara: pieprasījumus apstrādā savienojuma puse,
 * tāpēc tas tikai gaida, kamēr puse ir pieslēgta, un tad to atvieno.
 */
public class EmptyConnection implements RepositoryConnection {

	public EmptyConnection() {
	}

	public void run(ConnectionSide con) {
		try {
			while (con.isConnected()) {
				Thread.sleep(100);
			}
			con.disconnect();
		} catch (Exception e) {
		}
	}
}
