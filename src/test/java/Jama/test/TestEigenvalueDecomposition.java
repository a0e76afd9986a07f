/*
 * Checks Jama's EigenvalueDecomposition on one 2×2 matrix: the sorted real eigenvalues, and that
 * each column of V satisfies r·v = λ·v.
 */
package Jama.test;

import java.util.Arrays;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import junit.framework.TestCase;

public class TestEigenvalueDecomposition extends TestCase {

	/* The example's matrix [[1,2],[1,1]] has eigenvalues 1 ± √2, and r·v = λ·v for each column v of V */
	public void testExampleMatrix() {
		Matrix r = new Matrix(new double[][] { { 1, 2 }, { 1, 1 } });
		EigenvalueDecomposition e = new EigenvalueDecomposition(r);
		// Sorted on a clone, leaving the order read below, where value j pairs with column j of V,
		// untouched.
		double[] values = e.getRealEigenvalues().clone();
		Arrays.sort(values);
		assertEquals(1 - Math.sqrt(2), values[0], 1e-9);
		assertEquals(1 + Math.sqrt(2), values[1], 1e-9);
		Matrix v = e.getV();
		for (int j = 0; j < 2; j++) {
			double lambda = e.getRealEigenvalues()[j];
			for (int i = 0; i < 2; i++) {
				// Row i of r times column j of V, written out for a 2×2 matrix.
				double rv = r.A[i][0] * v.A[0][j] + r.A[i][1] * v.A[1][j];
				assertEquals(lambda * v.A[i][j], rv, 1e-9);
			}
			// Rules out an all-zero column, which would pass the check above for any λ.
			assertTrue(Math.abs(v.A[0][j]) + Math.abs(v.A[1][j]) > 0.1);
		}
	}
}
