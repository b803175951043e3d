/*
 * Keeps expression pieces as a doubly linked chain of Token nodes plus two integer stacks that
 * record how many nodes belong to each call. topNode is the newest node; each node's left link
 * points to the next newer node and its right link to the next older one, so nodeAt walks right
 * from the top. Push methods add a node above the top, and popNodes detaches a group from the top
 * while keeping the group's internal left links. joinArgs, buildCallText, buildCallArgs and
 * getValueStack pop counts from argStack and countStack and use them to collapse or detach the
 * matching nodes, so each count must be pushed alongside the nodes it describes.
 */
package unnamed;

import java.util.Stack;

public class ExpressionStack {

    private Token rootNode;

    private Token topNode;

    /**
     * Holds the number of call levels, stored one higher than pushed, as with argStack.
     */
    private Stack countStack;

    /**
     * Holds one node count per call level.
     */
    private Stack argStack;

    // counts are stored incremented by one
    public void pushArgCount(int number) {
        // pushArgCount(2) stores 3, and popArgCount returns that 3 unchanged.
        argStack.push(new Integer(number + 1));
    }

    public int popArgCount() {
        if (argStack.empty()) {
            // An empty stack gives 0, which a stored count never gives for counts of zero or more.
            return 0;
        }
        Integer obj = (Integer) argStack.pop();
        return obj.intValue();
    }

    public int peekArgCount() {
        if (argStack.empty()) {
            return 0;
        }
        Integer integer = (Integer) argStack.peek();
        return integer.intValue();
    }

    public void pushCallDepth(int nodeCount) {
        countStack.push(new Integer(nodeCount + 1));
    }

    public int popCallDepth() {
        if (countStack.empty()) {
            return 0;
        }
        Integer integer = (Integer) countStack.pop();
        return integer.intValue();
    }

    public Object buildCallText() {
        int argCount = popArgCount();
        // The joined node replaces the counted nodes; with stored count 2 and top nodes x then y,
        // the result is "(x, y)".
        joinArgs(argCount);
        StringBuffer buffer = new StringBuffer();
        Token token = popNodes(1);
        buffer.append("(").append(token.getBuffer()).append(")");
        return buffer;
    }

    public Object matchexpressionVB(Class args[]) {
        int i = args.length;
        String agrType = "";
        return agrType;
    }

    public Token popArgs() {
        // peek throws EmptyStackException unless a call depth has been pushed first.
        int nodeCount = ((Integer) countStack.peek()).intValue();
        Stack stack = new Stack();
        int totalCount = 0;
        int k = 0;
        Token token = null;
        // A missing count pops as 0 and adds nothing to the total.
        while (k < nodeCount) {
            k++;
            int argCount = popArgCount();
            totalCount += argCount;
            stack.push(new Integer(argCount));
        }

        // restore the argument counts in their original order
        for (; !stack.empty(); pushArgCount(((Integer) stack.pop()).intValue() - 1));
        if (totalCount >= 1) {
            // Nothing is removed: this returns the deepest node covered by all the counted levels,
            // or null when the total is 0.
            token = nodeAt(totalCount - 1);
        }
        return token;
    }

    public Object buildCallArgs() {
        int nodeCount = popCallDepth();
        Stack callArgs = new Stack();
        // Each level turns its counted nodes into one "(...)" string, or "()" when no count is
        // left.
        for (int i = 0; i < nodeCount; i++) {
            StringBuffer buffer = new StringBuffer();
            int argCount = popArgCount();
            if (argCount > 0) {
                joinArgs(argCount);
                Token nodes = popNodes(1);
                buffer.append("(").append(nodes.getBuffer()).append(")");
            } else {
                buffer.append("()");
            }
            callArgs.push(buffer);
        }

        StringBuffer str = new StringBuffer();
        // Popping reverses the order of the levels, so if the first level processed gives "(b)"
        // and the second "(a)", the result is "(a)(b)".
        while (!callArgs.empty()) {
            str.append(callArgs.pop());
        }

        return str;
    }

    public void pushValue(Object obj) {
        if (topNode == null) {
            topNode = new Token(obj);
        } else {
            topNode.left = new Token(obj);
            topNode.left.right = topNode;
            topNode = topNode.left;
        }
    }

    public void pushNode(Token token) {
        if (topNode == null) {
            topNode = token;
        } else {
            topNode.left = token;
            token.right = topNode;
            topNode = topNode.left;
        }
    }

    public void add(Object obj, double number, TypeDescriptor type) {
        if (topNode == null) {
            topNode = new Token(obj, type);
        } else {
            topNode.left = new Token(obj, type);
            topNode.left.right = topNode;
            topNode = topNode.left;
        }
        // Marks the node as a constant and keeps its number next to its text.
        topNode.constant = true;
        topNode.numericValue = number;
    }

    public void pushVariable(VbVariable variable, SymbolTable command) {
        // A variable without a type is pushed with the variant type.
        push(variable.name, variable.type == null ? VbTypes.VARIANT_TYPE : variable.type);
        topNode.variable = variable;
    }

    public void pushNewObject(Object obj, TypeDescriptor type) {
        push(obj, type);
        topNode.newObject = true;
    }

    public void pushNull() {
        // Both null helpers copy the shared NULL_TYPE before changing its flags, so the shared
        // descriptor itself is not modified.
        TypeDescriptor type = VbTypes.NULL_TYPE.copy();
        type.nullable = false;
        type.cacheable = true;
        if (topNode == null) {
            topNode = new Token("null", type);
        } else {
            topNode.left = new Token("null", type);
            topNode.left.right = topNode;
            topNode = topNode.left;
        }
    }

    public void pushNothing() {
        TypeDescriptor type = VbTypes.NULL_TYPE.copy();
        type.nullable = true;
        type.cacheable = false;
        if (topNode == null) {
            topNode = new Token("null", type);
        } else {
            topNode.left = new Token(null, type);
            topNode.left.right = topNode;
            topNode = topNode.left;
        }
    }

    public void push(Object obj, TypeDescriptor type) {
        if (topNode == null) {
            topNode = new Token(obj, type);
        } else {
            topNode.left = new Token(obj, type);
            topNode.left.right = topNode;
            topNode = topNode.left;
        }
    }

    public Token nodeAt(int index) {
        Token token = topNode;
        try {
            for (int j = 0; j < index; j++) {
                // Walking past the oldest node either ends on null or throws on a null link, and
                // both cases return null; nodeAt(0) is the top.
                token = token.right;
            }
        } catch (Exception exception) {
            return null;
        }
        return token;
    }

    // Detaches the top nodeCount nodes and returns the deepest of them.
    public Token popNodes(int nodeCount) {
        Token nodeStack = null;

        // A count of zero detaches nothing and returns null.
        if (nodeCount == 0)
            return null;
        try {
            Token nodeWalk = topNode;
            int j = 0;
            for (; j < nodeCount - 1; j++) {
                // After nodeCount - 1 steps, nodeWalk is the oldest node of the group; its left
                // links still lead up to the newer detached nodes.
                nodeWalk = nodeWalk.right;
            }
            nodeStack = nodeWalk;
            topNode = nodeWalk.right;
            if (topNode != null) {
                topNode.left = null;
            }
        } catch (Exception exception) {
            // If the chain is shorter than nodeCount, the exception is printed and null returned,
            // with topNode unchanged.
            exception.printStackTrace();
        }
        if (topNode != null) {
            topNode.left = null;
        }
        return nodeStack;
    }

    public Stack getValueStack() {
        Stack nodeListStack = new Stack();
        int nodeCount = popCallDepth();
        for (int i = 0; i < nodeCount; i++) {
            int argCount = popArgCount();
            if (argCount > 0) {
                // Each stored count is passed to popNodes as it stands, and the deepest node of
                // each group is kept; the last level processed ends on top of the result.
                nodeListStack.push(popNodes(argCount));
            } else {
                nodeListStack.push(null);
            }
        }

        return nodeListStack;
    }

    // Replaces the top argCount nodes with one comma-separated node.
    public void joinArgs(int argCount) {
        Token token = null;
        StringBuffer buffer = new StringBuffer();
        token = popNodes(argCount);
        Token nwToken = null;
        for (int k = 0; k < argCount; k++) {
            // The left link is read before clear() is called, and it walks from the oldest node to
            // the newest; after pushing a, b and c, joinArgs(3) builds "a, b, c".
            nwToken = token.left;
            buffer.append(token.text);
            if (k != argCount - 1) {
                buffer.append(", ");
            }
            token.clear();
            token = nwToken;
        }

        // The joined text goes back on the stack as a single node.
        pushValue(buffer);
    }

    public void reset() {
        countStack.removeAllElements();
        argStack.removeAllElements();

        if (rootNode != null) {
            rootNode.clear();
            rootNode = null;
        }
        topNode = null;
    }

    public ExpressionStack() {
        rootNode = null;
        topNode = null;
        countStack = new Stack();
        argStack = new Stack();
    }
}
