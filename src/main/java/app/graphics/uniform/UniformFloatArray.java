/*
 * Uniform whose value is a float array, stored exactly as given.
 */
package app.graphics.uniform;

public class UniformFloatArray extends Uniform
{
  public UniformFloatArray(float[] value)
  {
    super(value);
  }
}
