/*
 * JUnit checks on Jama's Matrix: copyArray must return data detached from the source array, and
 * equals must compare dimensions and exact entries and reject non-matrices. normalizeColumns is
 * expected to scale each column so its entries sum to 1.
 */
package Jama.test;

import Jama.Matrix;

import junit.framework.TestCase;

public class TestColumnNormalization extends TestCase {

	/* Checks that copyArray returns an independent copy of the matrix data */
public void testMatrixCopy(){
	double[][] a = new double[2][3];
	a[1][2] = 1;
	Matrix aMatrixCopy = new Matrix(a);
	double[][] copyOfArray = aMatrixCopy.copyArray();
	// Writing to the copy must not reach the original array, and the entry set before construction
	// must appear in the copy.
	copyOfArray[0][0] = 2;
	assertTrue(a[0][0] == 0);
	assertTrue(copyOfArray[1][2] == 1);
}

/* Matrix equals() methods returns true iff the two matrices have same dimensions
   (m and n) and all corresponding elements are _exactly_ equal */

	public void testColumnNormalization(){
		Matrix eye = Matrix.identity(5, 5);
		eye.normalizeColumns();
		assertTrue(eye.equals(Matrix.identity(5, 5)));
		// Column 0 becomes (0.5, 0.5, 0, 0, 0), which already sums to 1, so normalizing must leave
		// it unchanged. Later (2, 2, 0, 0, 0) must scale back to that same column.
		eye.A[0][0] = 0.5;
		eye.A[1][0] = 0.5;
		Matrix another = eye.copy();
		assertTrue(another.equals(eye));
		eye.normalizeColumns();
		assertTrue(eye.equals(another));
		eye.A[0][0] = 2;
		eye.A[1][0] = 2;
		eye.normalizeColumns();
		assertTrue(eye.equals(another));
	}
	
	public void testEquals(){
		Matrix eye = Matrix.identity(5, 5);
		assertTrue(eye.equals(Matrix.identity(5, 5)));
		assertTrue(!eye.equals(Matrix.identity(5, 1)));
		assertTrue(!eye.equals(Matrix.identity(1, 5)));
		assertFalse(eye.equals(new Integer(5)));
	}
}
