/*
 * Keeps a running mean of floats using compensated summation, so small rounding losses carry into
 * the next add. getAverage returns 0 before any value is added.
 */
package com.norrinix;

public class RunningAverage {
  /** 累加值 */
  public float sum;
  /** 累加的个数 */
  public int count;
  /** 累加时舍入丢失的部分 */
  private float compensation;


  public void add(float value) {
    float y = value - compensation;
    float t = sum + y;
    compensation = (t - sum) - y;
    sum = t;
    count++;
    // Halving sum, compensation and count together leaves the average about the same.
    if (count == Integer.MAX_VALUE) {
      // avoid overflow.
      sum = sum/2;
      compensation = compensation/2;
      count = count/2;
    }
  }

  public float getAverage() {
    if(count == 0) return 0;
    return sum/count;
  }

}
