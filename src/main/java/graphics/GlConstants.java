/*
 * Exposes the graphics enum values as static calls for code that holds no constants instance. Each
 * method reads Assets.constants at the moment of the call and forwards to one raw accessor, so
 * replacing that field changes every later result.
 */
package graphics;

/**
 * Static access to the constants of Assets.constants, which must be set first.
 */
public class GlConstants
{
	public static int compileStatus()
	{
		return Assets.constants.compile_status();
	}

	public static int infoLogLength()
	{
		return Assets.constants.info_log_length();
	}

	public static int linkStatus()
	{
		return Assets.constants.link_status();
	}

	public static int vertexShaderType()
	{
		return Assets.constants.vertex_shader();
	}

	public static int fragmentShaderType()
	{
		return Assets.constants.fragment_shader();
	}

	/**
	 * Filter mode for minification and magnification.
	 */
	public static int textureFilter()
	{
		return Assets.constants.tex_linear();
	}

	/**
	 * Wrap mode for both texture axes.
	 */
	public static int textureWrap()
	{
		return Assets.constants.clamp_to_edge();
	}

	/**
	 * Pixel format, also used as the internal format.
	 */
	public static int textureFormat()
	{
		return Assets.constants.tex_rgba();
	}

	/**
	 * Pixel component type.
	 */
	public static int textureType()
	{
		return Assets.constants.tex_unsigned_byte();
	}
}
