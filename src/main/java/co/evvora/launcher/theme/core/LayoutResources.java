package co.evvora.launcher.theme.core;

/**
 * Fixed layout resource id constants; they must equal the ids in the packaged resources.
 */
public final class LayoutResources
{
	public static final int activity_splash = 2131361820;
	public static final int activity_theme = 2131361821;
	public static final int fragment_preview = 2131361824;
}
