/*
 * Builds the 2x2 matrix [[1,2],[1,1]], prints it, and runs Jama's EigenvalueDecomposition on it.
 * It then prints the real parts of the eigenvalues, followed by the eigenvector matrix V.
 */
package Jama.examples;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

public class EigenVectorExample {
	

	public static void main(String argv[]){
			 
		      
		        Matrix r = new Matrix(2,2);
		        //create a simple graph
		        //we will use eigenvalues and vectors of adjacency matrix to calculate centrality values
		        
		        //create matrix r
		        //0---------1
		      
		        r.A[0][0] = 1;	//edge from vertex (0)-->(0)
		        r.A[0][1] = 2;	//edge from vertex (0)-->(1)
		        r.A[1][0] = 1;	//edge from vertex (1)-->(0)
		        r.A[1][1] = 1;  //edge from vertex (1)-->(1)
		        
		        //print matrix
		        r.print(5, 5);
		        
		        double[] eigenvalues;  
				//calculate eigenvalues and vectors from the given matrix
		        EigenvalueDecomposition e = new EigenvalueDecomposition(r);
				
				// Get the real part of the eigenvalues:
				
				eigenvalues = e.getRealEigenvalues(); 

				// For this matrix det(r - xI) = (1-x)^2 - 2, so the two values printed are 1 ± √2
				// (about 2.414 and -0.414), and their imaginary parts are zero.
				for (int i=0; i<eigenvalues.length; i++) {
					System.out.println(eigenvalues[i]);
				}
				
				//eigenvectors
				Matrix v = e.getV();
				v.print(5, 5);
			    
			    
			  
		  }

}
