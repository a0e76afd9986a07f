package lv.lu.mii.repository.networkrepository.master;

import java.util.HashMap;
import java.util.Map;

import lv.lu.mii.repository.networkrepository.ObjectIdMapper;

/**
 * Realizē servera-nodevēja objektu identifikatoru iegūšanas algoritmus.
 * Katram objektam piešķir secīgu Long identifikatoru un glabā abu virzienu mapējumu.
 */

public class ServerIdMapping extends ObjectIdMapper {
	
	/**
	 * Mapē objektus uz identifikatoriem
	 */
	private Map objectIdMap;
	
	/**
	 * Mapē identifikatorus uz objektiem
	 */
	private Map idObjectMap = new HashMap();

	/**
	 * Nākamā ID vērtība
	 */
	private long nextId;
	
	/**
	 * Uzbūvē identifikatoru mapējumu
	 */
	public ServerIdMapping() {
		this.objectIdMap = new HashMap();
		this.nextId = 0;
	}

	/**
	 * Izņem objektu no mapējuma.
	 * Atbrīvo objekta identifikatoru.
	 * @param obj
	 */
	public void objectRemoved(Object obj) {
		if (objectIdMap.containsKey(obj)) {
			Object id = objectIdMap.get(obj);
			
			objectIdMap.remove(obj);
			idObjectMap.remove(id);			
		}
	}
	
	/**
	 * Iedod norādītajam objektam tā identifikatoru.
	 * Ja objektam identifikatora vēl nav, piešķir nākamo brīvo.
	 * @param obj
	 * @return identifikators vai nullId, ja objekts ir null
	 */
	@Override
	public Long getId(Object obj) {
		if (obj == null) return nullId;

	    // meklē objektam identifikatoru
		Long id = (Long)objectIdMap.get(obj);
		if (id == null) {
			id = new Long(nextId);
			++nextId;
			
			idObjectMap.put(id, obj);
			objectIdMap.put(obj, id);
		}
		
		return id;
	}
	
	/**
	 * Pārbauda vai identifikators ir mapējumā. 
	 * Ja atbilde ir patiesa,
	 * tad atgriezīs objektu, kuram šis identifikators uzstādīts. 
	 * @param id 
	 * @return Objektu, null (nullId gadījumā) vai badObject, ja identifikators nav zināms
	 */
	@Override
	public Object getObject(Long id) {
		if (nullId.equals(id)) return null;
		
		Object rc = idObjectMap.get(id);
		if (rc == null) rc = badObject;
		
		return rc;
	}
}
