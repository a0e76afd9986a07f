package lv.lu.mii.repository.KPImpl;

/**
 * Thrown when an operation needs an open repository and the repository is not opened.
 */
public class RepositoryNotOpenException extends RuntimeException {

    public RepositoryNotOpenException() {
        super("Repository is not open");
    }
}
