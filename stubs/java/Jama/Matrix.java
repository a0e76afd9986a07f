/*
 * Stand-in for the group's modified Jama Matrix, which no registry serves: only the members that
 * the project calls (a public A array, copying, identity, column normalization, equals, print).
 */
package Jama;

import java.util.Arrays;

public class Matrix {

	public double[][] A;

	public Matrix(int m, int n) {
		A = new double[m][n];
	}

	public Matrix(double[][] A) {
		this.A = A;
	}

	public static Matrix identity(int m, int n) {
		Matrix r = new Matrix(m, n);
		for (int i = 0; i < Math.min(m, n); i++) {
			r.A[i][i] = 1;
		}
		return r;
	}

	public double[][] copyArray() {
		double[][] c = new double[A.length][];
		for (int i = 0; i < A.length; i++) {
			c[i] = A[i].clone();
		}
		return c;
	}

	public Matrix copy() {
		return new Matrix(copyArray());
	}

	/* Scales each column so that its entries sum to 1; a column summing to 0 stays as it is. */
	public void normalizeColumns() {
		for (int j = 0; j < A[0].length; j++) {
			double sum = 0;
			for (int i = 0; i < A.length; i++) {
				sum += A[i][j];
			}
			if (sum != 0) {
				for (int i = 0; i < A.length; i++) {
					A[i][j] /= sum;
				}
			}
		}
	}

	public boolean equals(Object o) {
		return o instanceof Matrix && Arrays.deepEquals(A, ((Matrix) o).A);
	}

	public int hashCode() {
		return Arrays.deepHashCode(A);
	}

	/* Prints the rows, each entry right-aligned in a field of width w with d decimals. */
	public void print(int w, int d) {
		System.out.println();
		for (int i = 0; i < A.length; i++) {
			StringBuilder line = new StringBuilder();
			for (int j = 0; j < A[i].length; j++) {
				line.append(String.format(" %" + w + "." + d + "f", A[i][j]));
			}
			System.out.println(line);
		}
		System.out.println();
	}
}
