package lv.lu.mii.repository.networkrepository.server;

import lv.lu.mii.repository.networkrepository.RepositoryConnection;

/**
 * Fabrikas metode nepieciešama modeļa/repozitorija servera savienojuma 
 * atvēršanai tīkla savienojuma pusē. Klase pati atbild par pieslēguma modeļa izveidošanu.
 */
public interface SlaveConnectionFactory {
	/**
	 * Izveido jaunu servera pieslēgumu.
	 * Klases, kas realizē šo metodi un pieslēdzas jau eksistējošam modelim, 
	 * nedrīkst samest izņēmumu! - pretēji droša darbināšana nav garantēta.
	 * @return Pieslēgums
	 */
	public RepositoryConnection newConnection();
}
