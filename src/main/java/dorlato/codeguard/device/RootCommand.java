/*
 * Holds fixed command argument arrays; each constant keeps its arguments in the command field.
 */
package dorlato.codeguard.device;

public enum RootCommand
{
  check_su_binary(new String[] { "/system/xbin/which", "su" });

  String[] command;

  RootCommand(String[] paramArrayOfString)
  {
    this.command = paramArrayOfString;
  }
}
