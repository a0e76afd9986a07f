package lv.lu.mii.repository.networkrepository;

/**
 * Nepieciešamās konstantes repozitorija servera protokolam
 * Iespējams, dažas nemaz nav vajadzīgas
 */
public class RepositoryProtocol {
	/**
	 * Iezīmē sakarībās objektu identifikatorus
	 */
	public static final String ID = "ID";

	/**
	 * Iezīmē sakarībās _List identifikatorus
	 */
	public static final String ID_LIST = "ID_LIST";

	/**
	 * Speciāla parametra vērtība - null vērtība
	 */
	public static final String NULLDATA = "NULLDATA";

	/**
	 * Kļūdas atbilde
	 */
	public static final String ERROR = "ERR";

	/**
	 * Kļūdas atbilde - nekorekts
     * izsaukuma argumenttips
	 */
	public static final String ERROR_ARGUMENT = "ERRARG";

	/**
	 * Pozitīva rezultāta atbilde
	 */
	public static final String TRUE = "OK";

	/**
	 * Negatīva rezultāta atbilde
	 */
	public static final String FALSE = "FAIL";

	/**
	 * Parametra tipam BOOLEAN
	 */
	public static final String TYPE_BOOLEAN = "BOOLEAN";

	/**
	 * Parametra tipam INT
	 */
	public static final String TYPE_INT = "INT";

	/**
	 * Parametra tipam REAL
	 */
	public static final String TYPE_REAL = "REAL";

	/**
	 * Parametra tipam STRING
	 */
	public static final String TYPE_STRING = "STRING";

	/**
	 * Parametra tipam TIME
	 */
	public static final String TYPE_TIME = "TIME";

	/**
	 * Protokola sateikšanās parametri slavas pusē
	 */
	public static final String SLAVE_HANDSHAKE = "HI_STORE";
	
	/**
	 * Protokola sateikšanās parametri pamata pusē
	 */
	public static final String MASTER_HANDSHAKE = "HI_CLIENT";
	
	/**
	 * Protokola tipa (realizācijas) parametra atslēgas vārds
	 */
	public static final String PARAM_TYPE = "PROTOCOL_TYPE";
	
	/**
	 * Servera vēsturiskās atmiņas (full store) protokola
	 * apzīmējums
	 */
	public static final String FULL_STORE = "FULL";
	
	/**
	 * Servera vienkāršā (simple store) protokola
	 * apzīmējums
	 */
	public static final String SIMPLE_STORE = "SIMPLE";
	
	/**
	 * Servera PODNIEKS protokola
	 * apzīmējums
	 */
	public static final String PODN_STORE = "PODNIEKS";
	
	/**
	 * Simbolu kodēšanas parametra nosaukums
	 */
	public static final String PARAM_ENCODING = "ENCODING";
	
	/**
	 * Vai asociāciju nosaukumiem ir inversāra nozīme no tā, 
	 * kā norādīti modeļa apvienošanas algoritmā
	 */
	public static final String PARAM_INVERT_ASSOCATION_NAMES = "INVERTED_ASSOCIATION_NAMES";

	/*
	 * Protokola komandas
	 */
	
	/**
	 * Pārbauda vai norādītais objekts patiešām
	 * pieder klasei, uz kuru norāda otra norādītajā objektā,
	 * tā ka abi objekti piemīt vienam un tam pašam repozitorijam
	 */
	public static final String C_IS_INSTANCE_VALID = "C_IS_INSTANCE_VALID";
	
	/**
	 * Pārbauda vai norādītā sakarība starp diviem objektiem
	 * ir izveidota norādītajā repozitorijā
	 */
	public static final String C_IS_LINK_VALID = "C_IS_LINK_VALID";

	/**
	 * TRUE ja klase piem2 ir klases piem1 iedzimtā klase
	 */
	public static final String C_IS_SUPERCLASS_OF = "C_IS_SUPERCLASS_OF";

	/**
	 * TRUE ja klase piem2 ir objekta piem1 iedzimtā klase
	 */
	public static final String C_IS_INSTANCE_OF = "C_IS_INSTSANCE_OF";

	
	/**
	 * kāds ir atribūta tips
	 */
	public static final String C_GET_ATTRIBUTE_TYPE = "C_GET_ATTRIBUTE_TYPE";

	/**
	 * kāda ir norādīta atribūta vērtība
	 */
	public static final String C_GET_ATTRIBUTE_VALUE = "C_GET_ATTRIBUTE_VALUE";

	/**
	 * noliek norādītajam objektam norādīto vērtību
	 */
	public static final String C_SET_ATTRIBUTE_VALUE = "C_SET_ATTRIBUTE_VALUE";

	/**
	 * kāds ir sakarības avota objekts
	 */
	public static final String C_GET_LINK_SOURCE = "C_GET_LINK_SOURCE";

	/**
	 * kāds ir sakarības mērķa objekts
	 */
	public static final String C_GET_LINK_TARGET = "C_GET_LINK_TARGET";
	
	/**
	 * iedod atpakaļ inversās sakarības objektu
	 */
	public static final String C_GET_LINK_INVERSE = "C_GET_LINK_INVERSE";

	
	/**
	 * nosaka sakarības mērķa objektu
	 */
	public static final String C_SET_LINK_TARGET = "C_SET_LINK_TARGET";

	/**
	 * nosaka sakarības avota objektu
	 */
	public static final String C_SET_LINK_SOURCE = "C_SET_LINK_SOURCE";


	/**
	 * izveido norādītajā klasē jaunu primitīvo objektu norādītajā repozitorijā
	 */
	public static final String C_CREATE_INSTANCE = "C_CREATE_INSTANCE";

	/**
	 * izveido norādītajā asociācijā jaunu sakarību norādītajā repozitorijā
	 */
	public static final String C_CREATE_LINK = "C_CREATE_LINK";

	/**
	 * dzēš objektu no repozitorija
	 */
	public static final String C_DELETE_INSTANCE = "C_DELETE_INSTANCE";

	/**
	 * dzēš sakarību no repozitorija
	 */
	public static final String C_DELETE_LINK = "C_DELETE_LINK";
	
	/**
	 * iedod sarakstu ar visiem norādītās klases objektiem
	 */
	public static final String C_GET_INSTANCE_LIST = "C_GET_INSTANCE_LIST";
	
	/**
	 * iedod norādītajai asociācijai apgriezto asociāciju
	 */
	public static final String C_GET_ASSOCIATION_INVERSE = "C_GET_ASSOCIATION_INVERSE";

	
	
	
	/**
	 * izveido klasi ar norādīto nosaukumu otrā līmenī
	 */
	public static final String S_FIND_OR_CREATE_CLASS = "S_FIND_OR_CREATE_CLASS";

	/**
	 * izveido asociāciju starp norādītajām klasēm ar norādīto nosaukumu un iezīmi
	 * Parametri: izvēles asociācijas nosaukums, asociācijas inversais nosaukums,
	 * sākuma klases nosaukums, beigu klases nosaukums
	 */
	public static final String S_FIND_OR_CREATE_ASSOCIATION = "S_FIND_OR_CREATE_ASSOCIATION";

	/**
	 * izveido atribūtu norādītajai klasei ar norādīto vārdu un tipu
	 * Parametri: atribūta nosaukums, atribūta stingrais tips, klases nosaukums
	 */
	public static final String S_FIND_OR_CREATE_ATTRIBUTE = "S_FIND_OR_CREATE_ATTRIBUTE";

	/**
	 * nosaka, ka vienas klases objektiem jābūt iedzimtiem no otras
	 * Parametri: klases nosaukums, kura būs bērns,
	 * klases nosaukums, kura būs vecāks 
	 */
	public static final String S_FIND_OR_CREATE_INHERITANCE = "S_FIND_OR_CREATE_INHERITANCE";


	/**
	 * iedod pirmo (jebkuru) objektu no norādītas klases
	 */
	public static final String S_GET_INSTANCE_FIRST = "C_GET_INSTANCE_FIRST";
	
	/**
	 * iedod pirmo (jebkuru) sakarību
	 */
	public static final String S_GET_LINK_FIRST = "S_GET_LINK_FIRST";
	
	/**
	 * iedod visas norādītas klases sakarības
	 */
	public static final String S_GET_LINK_LIST = "S_GET_LINK_LIST";

	
	/**
	 * iedod pirmo (jebkuru) objektu no norādītas sakarības
	 */
	public static final String S_GET_LINK_INSTANCE_FIRST = "S_GET_LINK_INSTANCE_FIRST";
	
	/**
	 * iedod visus sakarību objektus no norādītas sakarības
	 */
	public static final String S_GET_LINK_INSTANCE_LIST = "S_GET_LINK_INSTANCE_LIST";
	
	
	
	
	/**
	 * izveido klasi ar norādīto nosaukumu 3 līmenī
	 */
	public static final String F_CREATE_CLASS = "F_CREATE_CLASS";

	/**
	 * izveido asociāciju starp norādītajām klasēm ar norādīto nosaukumu un iezīmi
	 * Ir to pašu parametru skaits kā S_FIND_OR_CREATE_ASSOCIATION
	 */
	public static final String F_CREATE_ASSOCIATION = "F_CREATE_ASSOCIATION";

	/**
	 * izveido atribūtu norādītajai klasei ar norādīto vārdu un tipu
	 * parametrs tāds pats kā S_FIND_OR_CREATE_ATTRIBUTE
	 */
	public static final String F_CREATE_ATTRIBUTE = "F_CREATE_ATTRIBUTE";

	/**
	 * dzēš klasi no norādītā repozitorija, parametrs - klases objekta ID
	 */
	public static final String F_DELETE_CLASS = "F_DELETE_CLASS";

	/***
	 * dzēš asociāciju no norādītā repozitorija, parametrs - asociācijas objekta ID
	 */
	public static final String F_DELETE_ASSOCIATION = "F_DELETE_ASSOCIATION";

	/**
	 * dzēš atribūtu no norādītā repozitorija, parametrs - atribūta objekta ID
	 */
	public static final String F_DELETE_ATTRIBUTE = "F_DELETE_ATTRIBUTE";


	/**
	 * pārbauda vai no norādītā repozitorija ir norādītā klase
	 * parametrs - klases objekta ID
	 */
	public static final String F_IS_CLASS_VALID = "F_IS_CLASS_VALID";
	
	/**
	 * pārbauda vai norādītajā repozitorijā ir norādītā asociācija
	 * parametrs - asociācijas objekta ID
	 */
	public static final String F_IS_ASSOCIATION_VALID = "F_IS_ASSOCIATIONS_VALID";
	
	/**
	 * pārbauda vai norādītajā repozitorijā ir norādītais atribūts
	 * parametrs - atribūta objekta ID
	 */
	public static final String F_IS_ATTRIBUTE_VALID = "F_IS_ATTRIBUTE_VALID";

	
	/** 
	 * Atrod klasi ar norādīto nosaukumu, ja tāda pastāv norādītajā repozitorijā
	 * parametrs - klases nosaukums
	 */
	public static final String F_FIND_CLASS = "F_FIND_CLASS";
	
	/**
	 * Atrod asociāciju ar norādīto nosaukumu, ja tāda pastāv norādītajā repozitorijā
	 * parametrs - asociācijas nosaukums
	 */
	public static final String F_FIND_ASSOCIATION = "F_FIND_ASSOCIATION";
	
	/**
	 * Atrod atribūtu ar norādīto nosaukumu un tips, ja tāds pastāv 
	 * parametrs - atribūta nosaukums
	 */
	public static final String F_FIND_ATTRIBUTE = "F_FIND_ATTRIBUTE";


	
	/**
	 * iedod norādītajā repozitorijā norādītās klases nosaukumu
	 */
	public static final String F_GET_CLASS_NAME = "F_GET_CLASS_NAME";

	/**
	 * iedod norādītajā repozitorijā norādītās asociācijas nosaukumu
	 */
	public static final String F_GET_ASSOCIATION_NAME = "F_GET_ASSOCIATION_NAME";
	
	/**
	 * iedod norādītajā repozitorijā norādītās asociācijas invesāro nosaukumu
	 */
	public static final String F_GET_ASSOCIATION_INVERSE_NAME = "F_GET_ASSOCIATION_I_NAME";

	/**
	 * iedod norādītajā repozitorijā norādītā atribūta nosaukumu
	 */
	public static final String F_GET_ATTRIBUTE_NAME = "F_GET_ATTRIBUTE_NAME";

	
	/**
	 * noliek norādītajā repozitorijā norādītajai klasei jauno nosaukumu
	 */
	public static final String F_SET_CLASS_NAME = "F_SET_CLASS_NAME";

	/**
	 * noliek norādītajā repozitorijā norādītajai asociācijai jauno nosaukumu
	 */
	public static final String F_SET_ASSOCIATION_NAME = "F_SET_ASSOCIATION_NAME";
	
	/**
	 * noliek norādītajā repozitorijā norādītajai asociācijai jauno invesāro nosaukumu
	 */
	public static final String F_SET_ASSOCIATION_INVERSE_NAME = "F_SET_ASSOCIATION_I_NAME";

	/**
	 * noliek norādītajā repozitorijā norādītajam atribūtam jauno nosaukumu
	 */
	public static final String F_SET_ATTRIBUTE_NAME = "F_SET_ATTRIBUTE_NAME";

	
	/**
	 * iedod sarakstu ar visām norādītajā repozitorijā esošajām klasēm
	 */
	public static final String F_GET_CLASS_LIST = "F_GET_CLASS_LIST";

	/**
	 * iedod sarakstu ar visiem norādītajā repozitorijā esošajiem atribūtiem
	 */
	public static final String F_GET_ATTRIBUTE_LIST = "F_GET_ATTRIBUTE_LIST";
	
	/**
	 * iedod sarakstu ar visām norādītajā repozitorijā esošajām asociācijām
	 */
	public static final String F_GET_ASSOCIATION_LIST = "F_GET_ASSOCIATION_LIST";

	/**
	 * iedod sarakstu ar visām norādītajā repozitorijā esošajām objekta sakarībām
	 */
	public static final String F_GET_INSTANCE_LINK_LIST = "F_GET_I_LINK_LIST";

	/**
	 * iedod sarakstu ar visām norādītajā repozitorijā esošajām asociācijas sakarībām
	 */
	public static final String F_GET_ASSOCIATION_LINK_LIST = "F_GET_A_LINK_LIST";

	/**
	 * iedod sarakstu ar visām norādītās klases apakšklasēm
	 */	
	public static final String F_GET_SUBCLASS_LIST = "F_GET_SUBCLAS_LIST";
	
	/**
	 * iedod sarakstu ar visām norādītās klases virsklasēm
	 */	
	public static final String F_GET_SUPERCLASS_LIST = "F_GET_SUPERCLAS_LIST";

	/**
	 * iedod sarakstu ar visām tieši norādītās klases apakšklasēm
	 */	
	public static final String F_GET_DIRECT_SUBCLASS_LIST = "F_GET_DIRECT_SUBCLAS_LIST";

	/**
	 * iedod sarakstu ar visām tieši norādītās klases virsklasēm
	 */	
	public static final String F_GET_DIRECT_SUPERCLASS_LIST = "F_GET_DIRECT_SUPERCLAS_LIST";


	/**
	 * iedod sarakstu ar visiem norādītās klases objektiem
	 */
	public static final String F_GET_DIRECT_INSTANCE_LIST = "F_GET_DIRECT_INSTANCE_LIST";

	/**
	 * iedod sarakstu ar norādītās klases tiešajām asociācijām
	 */
	public static final String F_GET_DIRECT_ASSOCIATION_LIST = "F_GET_DIRECT_ASSOCIATION_LIST";

	/**
	 * iedod sarakstu ar norādītās klases tiešajiem atribūtiem
	 */
	public static final String F_GET_DIRECT_ATTRIBUTE_LIST = "F_GET_DIRECT_ATTRIBUTE_LIST";


	/**
	 *  ATID - klases ID, kurai pieder atribūts
	 */
	public static final String F_GET_ATTRIBUTE_CLASS = "F_GET_ATTRIBUTE_CLASS";

	/**
	 *  ASID - avota klases ID 
	 */
	public static final String F_GET_ASSOCIATION_SOURCE = "F_GET_ASSOCIATION_SOURCE";
	
	/**
	 *  TSID - mērķa klases ID
	 */
	public static final String F_GET_ASSOCIATION_TARGET = "F_GET_ASSOCIATION_TARGET";

	
	/**
	 *  ASID - asociācijas ID 
	 *  returns ASID
	 */
	public static final String F_GET_LINK_ASSOCIATION = "F_GET_LINK_ASSOCIATION";


	
		
	/**
	 * noņem iedzimtību starp divām klasēm
	 * Parametri: klases nosaukums, kura ir bērns, 
	 * klases nosaukums, kura ir vecāks
	 */
	public static final String F_REMOVE_INHERITANCE = "F_REMOVE_INHERITANCE";

	/**
	 * pievieno iedzimtību starp divām klasēm
	 * Parametri: klases ID, kura ir bērns, 
	 * klases ID, kura ir vecāks
	 */
	public static final String F_ADD_INHERITANCE = "F_ADD_INHERITANCE";

	/**
	 * set this entity to be abstract
	 */
	public static final String F_SET_ABSTRACT_TRUE = "F_SET_ABSTRACT_TRUE";

	/**
	 * unset abstract attribute on entity
	 */
	public static final String F_SET_ABSTRACT_FALSE = "F_SET_ABSTRACT_FALSE";

	/**
	 * does the entity has abstract attribute
	 */
	public static final String F_IS_ABSTRACT = "F_IS_ABSTRACT";
	
	/**
	 * Get instances class
	 */
	public static final String F_GET_INSTANCE_CLASS = "F_GET_INSTANCE_CLASS";
	

	
	
	/****************************************************************************************
	 * 
	 * Starpprotokola komandas - repozitorija katalogs
	 */

	/**
	 * Iedod atsauci uz klasi - parametrs nosaukums
	 */
	public static final String P_FIND_CLASS = "P_FIND_CLASS";

	/**
	 * Iedod atsauci uz asociāciju - parametrs nosaukums
	 */
	public static final String P_FIND_ASSOCIATION = "P_FIND_ASSOCIATION";

	/**
	 * Iedod atsauci uz atribūtu - parametri nosaukums un tipa nosaukums
	 */
	public static final String P_FIND_ATTRIBUTE = "P_FIND_ATTRIBUTE";

	/**
	 * Atgriež norādītas asociācijas apgrizto asociāciju
	 */
	public static final String P_GET_ASSOCIATION_INVERSE = "P_GET_ASSOCIATION_INVERSE";

	/**
	 * Atgriež norādītas asociācijas source klasi
	 */
	public static final String P_GET_ASSOCIATION_SOURCE = "P_GET_ASSOCIATION_SOURCE_CLASS";

	/**
	 * Atgriež norādītas asociācijas target klasi
	 */
	public static final String P_GET_ASSOCIATION_TARGET = "P_GET_ASSOCIATION_TARGET_CLASS";

	/**
	 * true, ja norādītā klase ir norādītās klases virsklase, vai arī abas norādītās
	 * klases sakrīt
	 */
	public static final String P_IS_SUPERCLASS_OF = "P_IS_SUPERCLASS_OF";

	/**
	 * true, ja norādītais objekts pieder norādītajai klasei
	 */
	public static final String P_IS_INSTANCE_OF = "P_IS_INSTSANCE_OF";
	
	/**
	 * parametrs - atslēga atribūtam, atgriež tā tipu
	 */
	public static final String P_GET_ATTRIBUTE_TYPE = "P_GET_ATTRIBUTE_TYPE";

	/**
	 * parametrs - atslēga atribūtam, atgriež tā vērtību, ja neiestatīts - null
	 */
	public static final String P_GET_ATTRIBUTE_VALUE = "P_GET_ATTRIBUTE_VALUE";

	/**
	 * parametri - atslēga atribūtam, jaunā vērtība
	 */
	public static final String P_SET_ATTRIBUTE_VALUE = "P_SET_ATTRIBUTE_VALUE";

	/**
	 * parametri - atslēga klasei, atslēga iepriekšējam objektam kura vietā jāievieto jaunais (vai null),
	 * atbildē atslēga jaunajam objektam (vai null, ja klasē iestatīts, ka tā tur objektus neglabās - abstract = true)
	 */
	public static final String P_CREATE_INSTANCE = "P_CREATE_INSTANCE";

	/**
	 * parametrs - atslēga dzēšamajam objektam
	 */
	public static final String P_DELETE_INSTANCE = "P_DELETE_INSTANCE";

	/**
	 * parametrs - atslēga pārbaudāmajam objektam
	 * atbildē true, ja norādītais objekts ir derīgs, t.i., pastāv repozitorijā un pieder pareizajai klasei
	 */
	public static final String P_IS_INSTANCE_VALID = "P_IS_INSTANCE_VALID";
	
	/**
	 * parametri - atslēga asociācijai, atslēga iepriekšējam objektam kura vietā jāievieto jaunais (vai null),
	 * abu galu atslēgas, atbildē atslēga jaunajam objektam (vai tikai abi galapunkti, ja link = true)
	 */
	public static final String P_CREATE_LINK = "P_CREATE_LINK";

	/**
	 * parametrs - atslēga dzēšamajai sakarībai
	 */
	public static final String P_DELETE_LINK = "P_DELETE_LINK";

	/**
	 * parametrs - atslēga pārbaudāmajai sakarībai
	 * atbildē true, ja norādītais objekts ir derīgs, t.i., pastāv repozitorijā un pieder pareizajai klasei
	 */
	public static final String P_IS_LINK_VALID = "P_IS_LINK_VALID";

	
	/**
	 * parametrs - atslēga klasei, atgriež atslēgu n url tai sekojošiem (ieskaitot doto) objektiem
	 * atbildē tukšs ID saraksts, ja klase ir tukša
	 * drošības dēļ var ierobežot saraksta maksimālo garumu
	 */
	public static final String P_GET_INSTANCE_LIST = "P_GET_INSTANCE_LIST";
	
	/**
	 * parametrs - atslēga klasei, atgriež atslēgu vienam (jebkuram) no antram klases objektiem
	 * atbildē null, ja klase ir tukša
	 */
	public static final String P_GET_INSTANCE_FIRST = "P_GET_INSTANCE_FIRST";
	
	/**
	 * parametrs - atslēga klasei, atgriež klases objektu skaitu "TYPE_INT"
	 */
	public static final String P_GET_INSTANCE_COUNT = "P_GET_INSTANCE_COUNT";
	
	/**
	 * parametrs - atslēga asociācijai, atgriež atslēgu url tai sekojošiem (ieskaitot doto) objektiem
	 * atbildē tukšs ID saraksts, ja asociācija ir tukša
	 * drošības dēļ var ierobežot saraksta maksimālo garumu
	 */
	public static final String P_GET_LINK_INSTANCE_LIST = "P_GET_LINK_INSTANCE_LIST";
	
	/**
	 * parametrs - atslēga asociācijai, atgriež atslēgu vienam (jebkuram) no antram asociācijas objektiem
	 * atbildē null, ja asociācija ir tukša
	 */
	public static final String P_GET_LINK_INSTANCE_FIRST = "P_GET_LINK_INSTANCE_FIRST";
	
	/**
	 * parametrs - atslēga asociācijai, atgriež asociācijas sakarību skaitu "TYPE_INT"
	 */
	public static final String P_GET_LINK_INSTANCE_COUNT = "P_GET_LINK_INSTANCE_COUNT";
}
