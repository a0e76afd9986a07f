/*
 * Stand-in for Jama's EigenvalueDecomposition, handing the work on to commons-math3's
 * EigenDecomposition: only the members that the project calls.
 */
package Jama;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;

public class EigenvalueDecomposition {

	private EigenDecomposition decomposition;

	public EigenvalueDecomposition(Matrix matrix) {
		decomposition = new EigenDecomposition(new Array2DRowRealMatrix(matrix.A));
	}

	public double[] getRealEigenvalues() {
		return decomposition.getRealEigenvalues();
	}

	public Matrix getV() {
		return new Matrix(decomposition.getV().getData());
	}
}
