/*
 * Keeps context help bindings. Each registered component gets a key listener that asks the help
 * object to show its topic when F1 is pressed. The table maps each component to its listener, so
 * the listener can be found and detached on removal.
 */
package vrts.help.viewer;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import vrts.help.api.IVxHelp;

/**
 * Context help: F1 in a registered component displays its topic.
 */
class RegisterComponent
{
    private IVxHelp   m_help;
    private Hashtable m_listeners = new Hashtable();

    RegisterComponent(IVxHelp help)
    {
        m_help = help;
    }

    boolean addComponent(Component component, final String topicId)
    {
        VxTrace.debug("RegisterComponent::addComponent(" + topicId + ")");
        // A component that is already registered is refused, so changing its topic means removing
        // it first.
        if (component == null || topicId == null || m_listeners.containsKey(component))
            return false;

        KeyAdapter listener = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_F1)
                    m_help.displayHelpTopic(topicId);
            }
        };
        component.addKeyListener(listener);
        m_listeners.put(component, listener);
        return true;
    }

    boolean removeComponent(Component component)
    {
        VxTrace.debug("RegisterComponent::removeComponent");
        if (component == null)
            return false;
        // Removing the entry also returns its listener, or null for a component that was never
        // registered.
        KeyAdapter listener = (KeyAdapter) m_listeners.remove(component);
        if (listener == null)
            return false;
        component.removeKeyListener(listener);
        return true;
    }
}
