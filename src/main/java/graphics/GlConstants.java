package graphics;

/**
 * Static access to the constants of Assets.primitives, which must be set first.
 */
public class GlConstants
{
	public static int compileStatus()
	{
		return Assets.primitives.compile_status();
	}

	public static int infoLogLength()
	{
		return Assets.primitives.info_log_length();
	}

	public static int linkStatus()
	{
		return Assets.primitives.link_status();
	}

	public static int vertexShaderType()
	{
		return Assets.primitives.vertex_shader();
	}

	public static int fragmentShaderType()
	{
		return Assets.primitives.fragment_shader();
	}

	/**
	 * Filter mode for minification and magnification.
	 */
	public static int defaultWrap()
	{
		return Assets.primitives.tex_linear();
	}

	/**
	 * Wrap mode for both texture axes.
	 */
	public static int defaultHandle()
	{
		return Assets.primitives.clamp_to_edge();
	}

	/**
	 * Pixel format, also used as the internal format.
	 */
	public static int defaultFilter()
	{
		return Assets.primitives.tex_rgba();
	}

	/**
	 * Pixel component type.
	 */
	public static int defaultMagFilter()
	{
		return Assets.primitives.tex_unsigned_byte();
	}
}
