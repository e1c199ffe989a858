package com.norrinix;

public class RunningAverage {
  /** 累加值 */
  public float sum;
  /** 累加的个数 */
  public int count;


  public void add(float value) {
    sum += value;
    count++;
    // Halving both values keeps sum/count, and so the average, about the same.
    if (count == Integer.MAX_VALUE) {
      // avoid overflow.
      sum = sum/2;
      count = count/2;
    }
  }

  public float getAverage() {
    if(count == 0) return 0;
    return sum/count;
  }

}
