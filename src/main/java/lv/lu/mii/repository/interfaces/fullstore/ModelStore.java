package lv.lu.mii.repository.interfaces.fullstore;

public interface ModelStore
      extends FixedModelStore, ClassStore,
              ModelStoreNoInheritance
/**<p> Includes {@link FixedModelStore}, {@link ClassStore} and {@link ModelStoreNoInheritance}.
 * */
{}
